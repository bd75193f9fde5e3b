/*
 * Opens the recording list chosen in the parent's dialog: listIndex 0 browses local video files,
 * listIndex 1 opens the device's event list, and other values do nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

class RecordListClickListener4 implements DialogInterface.OnClickListener {
    final RecordListClickListener3 parent;

    RecordListClickListener4(RecordListClickListener3 listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {  
	       System.out.println("AlertDialog m_arrListRecordCurSel="+parent.camControl.listIndex);
		   if(parent.camControl.listIndex==0){
			   // Local recordings are looked for in a folder named after the app_name string under
			   // external storage.
			   File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),parent.camControl.getResources().getString(R.string.app_name));
			   String flist[]=videoDir.list();
			   // list() returns null when the folder is missing or unreadable; both that case and
			   // an empty folder show the no-local-file toast.
			   if(flist!=null&&flist.length>0){
				   Intent i = new Intent(parent.camControl,ThumbnailVideoList.class);
				   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   parent.camControl.startActivity(i);
			   }else {
				   ToastHelper.show(ActCamControl_v3.instance,parent.camControl.getText(R.string.tips_no_local_file).toString());
			   }
		   }else if(parent.camControl.listIndex==1){
    	   Intent i = new Intent(parent.camControl,ActivityEventList.class);
    		   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               // Passes the device index and the video list type as extras.
               i.putExtra("P2PDev_index", parent.camControl.index);
               i.putExtra("LIST_TYPE", ActivityEventList.LIST_TYPE_VIDEO);
               
               parent.camControl.startActivity(i);
		   }
    }  
}

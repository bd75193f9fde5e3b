package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Opens recordings by listIndex: 0 gives local files and 1 gives the event list. Any other value
 * does nothing.
 */
class RecordListClickListener4 implements DialogInterface.OnClickListener {
    final RecordButtonClickListener parent;

    RecordListClickListener4(RecordButtonClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {  
	       System.out.println("AlertDialog m_arrListRecordCurSel="+parent.activity.listIndex);
		   if(parent.activity.listIndex==0){
			   File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),parent.activity.getResources().getString(R.string.app_name));
			   // list() returns null when the folder is missing or unreadable, so both null and
			   // empty show the no-files toast.
			   String flist[]=videoDir.list();
			   if(flist!=null&&flist.length>0){
				   Intent i = new Intent(parent.activity,ThumbnailVideoList.class);
				   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   parent.activity.startActivity(i);
			   }else {
				   ToastHelper.show(ActCamControl_v3.instance,parent.activity.getText(R.string.tips_no_local_file).toString());
			   }
		   }else if(parent.activity.listIndex==1){
    	   Intent i = new Intent(parent.activity,ActivityEventList.class);
    		   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               // The event list receives the device index and the video list type as extras.
               i.putExtra("P2PDev_index", parent.activity.index);
               i.putExtra("LIST_TYPE", ActivityEventList.LIST_TYPE_VIDEO);
               
               parent.activity.startActivity(i);
		   }
    }  
}

/*
 * Starts the tapped situation and opens a progress dialog for it. The serial from the button tag
 * is sent as four bytes, least significant first. The new dialog is stored in the activity so
 * SituationListHandler can replace its message on each progress reply and dismiss it on "finish".
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class StartSituationClickListener implements View.OnClickListener {

	final SituationListAdapter owner;
	
	StartSituationClickListener(SituationListAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		   int situ_serial = (Integer)v.getTag();
		   byte[] btSitu = new byte[4];
		   for(int i=0; i<4;i++)
			   btSitu[i] = (byte)(situ_serial >>> (i*8));
		   // start the situation
		   owner.activity.device.sendIoCtrl(4372, btSitu, btSitu.length);
		   	   
		   // A fresh dialog replaces any earlier one in the activity field, so only the latest run
		   // receives progress updates.
		   owner.activity.situationDialog = new AlertDialog.Builder(owner.activity).create();   	   
		   owner.activity.situationDialog.setTitle(owner.activity.getText(R.string.txt_sit_running));   
		   owner.activity.situationDialog.setMessage("Go!");   		   	   
		   // The cancel text sits on the positive button, whose listener sends the stop request.
		   owner.activity.situationDialog.setButton(AlertDialog.BUTTON_POSITIVE, owner.activity.getText(R.string.txt_cancel), new CancelSituationDialogListener(this));    
		   owner.activity.situationDialog.show();
	  }
}

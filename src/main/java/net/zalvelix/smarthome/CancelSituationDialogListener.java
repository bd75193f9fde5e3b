/*
 * Handles the cancel button of the running-situation dialog that StartSituationClickListener
 * builds. It sends the stop command and then closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CancelSituationDialogListener implements DialogInterface.OnClickListener {

	final StartSituationClickListener owner;
	
	CancelSituationDialogListener(StartSituationClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton){
		 // The stop request names no serial, so all four argument bytes stay zero.
		 byte[] btSitu = new byte[4];
		   for(int i=0; i<4;i++)
			   btSitu[i] = 0;
		   // stop the running situation
		   owner.owner.activity.device.sendIoCtrl(4373, btSitu, btSitu.length);
		 dialog.dismiss();
	 }
}

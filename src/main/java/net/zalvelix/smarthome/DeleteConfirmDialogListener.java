/*
 * Runs when the user confirms a deletion. It encodes the serial captured at construction, sends
 * the delete request, and asks the activity for the situation list of its current section.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {

	final DeleteSituationClickListener owner;
	final int situationSerial;
	
	DeleteConfirmDialogListener(DeleteSituationClickListener owner, int situationSerial){
		this.owner = owner;
		this.situationSerial = situationSerial;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {	
		   // Bytes go least significant first; for example, serial 258 becomes {2, 1, 0, 0}.
		   byte[] btSitu = new byte[4];
		   for(int i=0; i<4;i++)
			   btSitu[i] = (byte)(situationSerial >>> (i*8));
		   // delete the situation, then reload the list
		   owner.owner.activity.device.sendIoCtrl(4374, btSitu, btSitu.length);
		   owner.owner.activity.requestSituations(owner.owner.activity.sectionId);		  
	 }
}

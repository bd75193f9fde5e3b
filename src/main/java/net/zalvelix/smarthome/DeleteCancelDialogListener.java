/*
 * A no-op listener for the "no" button of the delete prompt. AlertDialog closes itself after any
 * button click, so nothing is sent and the list is left as it was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteCancelDialogListener implements DialogInterface.OnClickListener {

	final DeleteSituationClickListener owner;
	
	
	DeleteCancelDialogListener(DeleteSituationClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {				
		//cancel, do nothing
	 }
}

/*
 * Handles the Cancel button of the create-device confirmation; it does nothing, and the dialog
 * closes as AlertDialog buttons do by default.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwManualCancelListener implements android.content.DialogInterface.OnClickListener 
{
	final CreateSwManualClickListener parent;
	CreateSwManualCancelListener(CreateSwManualClickListener paret){
		super();
		parent = paret;
	}
	public void onClick(DialogInterface dialog, int which) { }
}

/*
 * OK on the no-device dialog does nothing beyond closing it, leaving the form as it was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwManualNoDeviceDialogListener implements android.content.DialogInterface.OnClickListener 
{
	final CreateSwManualClickListener parent;
	CreateSwManualNoDeviceDialogListener(CreateSwManualClickListener paret){
		super();
		parent = paret;
	}
	public void onClick(DialogInterface dialog, int which) { }
}

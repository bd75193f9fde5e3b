/*
 * OK on the QR screen's empty-name dialog only closes the dialog; the form stays for a name to be
 * typed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwQrcodeNameEmptyDialogListener implements android.content.DialogInterface.OnClickListener 
{
	final CreateSwQrcodeClickListener parent;
	CreateSwQrcodeNameEmptyDialogListener(CreateSwQrcodeClickListener paret){
		super();
		parent = paret;
	}
	
	public void onClick(DialogInterface dialog, int which) { }
}

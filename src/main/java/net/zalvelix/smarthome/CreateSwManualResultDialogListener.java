/*
 * OK on the create-result dialog finishes the screen, whatever result code the dialog showed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwManualResultDialogListener implements android.content.DialogInterface.OnClickListener 
{
	final CreateSwManualHandler handler;
	CreateSwManualResultDialogListener(CreateSwManualHandler handle){
		super();
		handler = handle;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.manual.finish();
	}
}

/*
 * OK on the duplicate-address dialog finishes the whole creation screen instead of returning to
 * the form.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwManualDuplicateDialogListener implements android.content.DialogInterface.OnClickListener 
{
	final CreateSwManualClickListener parent;
	CreateSwManualDuplicateDialogListener(CreateSwManualClickListener paret){
		super();
		parent = paret;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.manual.finish();
	}
}

/*
 * The dialog button wired to this listener closes the QR-code screen with finish.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateSwQrcodeFinishDialogListener implements android.content.DialogInterface.OnClickListener
{
	final CreateSwQrcode qrcode;
	CreateSwQrcodeFinishDialogListener(CreateSwQrcode createswqrcode)
    {
        super();
        qrcode = createswqrcode;
    }
	public void onClick(DialogInterface dialog, int which) {
		qrcode.finish();
	}
}

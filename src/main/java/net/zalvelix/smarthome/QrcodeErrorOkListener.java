/*
 * OK handler for the invalid QR-code alert. Its onClick is empty, so the screen stays open after
 * the alert closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class QrcodeErrorOkListener implements DialogInterface.OnClickListener
{

    CreateQrcodeClickListener activity;

    QrcodeErrorOkListener(CreateQrcodeClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}

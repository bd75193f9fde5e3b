/*
 * OK handler for the empty-name alert on the QR-code save path. It does nothing beyond letting the
 * alert close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 没有填写名称提示 */
class DevNameEmptyOkListener implements DialogInterface.OnClickListener
{

    private final CreateQrcodeClickListener activity;

    DevNameEmptyOkListener(CreateQrcodeClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}

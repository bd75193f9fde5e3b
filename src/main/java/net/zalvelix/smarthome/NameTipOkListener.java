/*
 * OK handler for the name-tip alert shown when a QR-code save has no name. It does nothing else.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 没有填写名称提示 */
class NameTipOkListener implements DialogInterface.OnClickListener
{

    private final CreateQrcodeClickListener activity;

    NameTipOkListener(CreateQrcodeClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}

/*
 * Dialog button listener tied to a VideoQualityDialogClickListener; its onClick does nothing, so
 * the press has no effect beyond the dialog's own handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DialogNoOpListener2 implements DialogInterface.OnClickListener
{

    private final VideoQualityDialogClickListener owner;
    DialogNoOpListener2(VideoQualityDialogClickListener listener) {
        super();
        owner=listener;
    }

    public void onClick(final DialogInterface dialog, final int id)
    {

    }
}

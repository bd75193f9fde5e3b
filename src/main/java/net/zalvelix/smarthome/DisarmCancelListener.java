/*
 * Cancel button listener for the disarm-all confirmation; its onClick does nothing, so pressing
 * Cancel has no further effect.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DisarmCancelListener implements DialogInterface.OnClickListener
{
    final DisarmConfirmClickListener owner;

    DisarmCancelListener(DisarmConfirmClickListener listener)
    {
        this.owner=listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}

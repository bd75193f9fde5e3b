/*
 * Cancel button listener for the arm-all confirmation; its onClick does nothing, so pressing
 * Cancel has no further effect.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ArmCancelListener implements DialogInterface.OnClickListener
{
    final ArmConfirmClickListener owner;

    ArmCancelListener(ArmConfirmClickListener listener)
    {
        this.owner=listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}

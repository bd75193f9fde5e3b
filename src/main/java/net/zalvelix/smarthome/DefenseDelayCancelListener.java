/*
 * Cancel button handler for the defense delay dialog; its onClick is empty, so the button only
 * closes the dialog and no command is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelayCancelListener implements DialogInterface.OnClickListener {
    final DefenseClickListener outer;

    DefenseDelayCancelListener(DefenseClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}

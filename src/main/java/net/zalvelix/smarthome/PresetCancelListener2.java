/*
 * Cancel-button handler for the preset dialog opened by a long press. Its click does nothing, so
 * the button only dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PresetCancelListener2 implements DialogInterface.OnClickListener {
    final ControlLongClickListener owner;

    PresetCancelListener2(ControlLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

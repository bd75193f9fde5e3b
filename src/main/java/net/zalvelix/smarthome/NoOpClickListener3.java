/*
 * Dialog button handler whose onClick does nothing, so the button's only effect is the dialog's
 * normal dismissal.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

final class NoOpClickListener3
implements DialogInterface.OnClickListener {
    final AutoSpeedClickListener parent;

    NoOpClickListener3(AutoSpeedClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

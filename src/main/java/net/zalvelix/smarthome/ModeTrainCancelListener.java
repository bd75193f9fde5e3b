/*
 * Dialog button listener built around a ModeClickListener; its click does nothing, so pressing it
 * changes no state.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ModeTrainCancelListener implements DialogInterface.OnClickListener {
    final ModeClickListener trainButtonListener;
    ModeTrainCancelListener(ModeClickListener eventListener) {
        this.trainButtonListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

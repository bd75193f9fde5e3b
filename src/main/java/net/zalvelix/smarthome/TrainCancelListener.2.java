package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelListener implements DialogInterface.OnClickListener {
    final ModeClickListener trainButtonListener;
    TrainCancelListener(ModeClickListener eventListener) {
        this.trainButtonListener = eventListener;
    }
    /**
     * No command is sent; the dialog closes after the click.
     */
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

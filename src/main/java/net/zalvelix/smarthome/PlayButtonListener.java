/*
 * Play choice for an already trained button. It sends a setpoint command for pendingIndex, the
 * code ModeClickListener stored just before showing the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PlayButtonListener implements DialogInterface.OnClickListener {
    final ModeClickListener trainButtonListener;
    PlayButtonListener(ModeClickListener eventListener){
        this.trainButtonListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        trainButtonListener.trainActivity.sendSetpointCommand(trainButtonListener.trainActivity.pendingIndex);
    }
}

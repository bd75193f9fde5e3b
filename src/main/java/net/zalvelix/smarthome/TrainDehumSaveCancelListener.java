/*
 * Handles cancel on the save-appliance dialog; onClick is empty, so the dialog closes and nothing
 * is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumSaveCancelListener implements DialogInterface.OnClickListener {
    final TrainDehumToolbarListener toolbarListener;
    TrainDehumSaveCancelListener(TrainDehumToolbarListener activity){
        toolbarListener = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

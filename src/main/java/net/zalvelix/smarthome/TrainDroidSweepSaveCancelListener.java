/*
 * Handles cancel on the save-appliance dialog; onClick is empty, so the dialog closes without
 * sending anything.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDroidSweepSaveCancelListener implements DialogInterface.OnClickListener {
    final TrainDroidSweepToolbarListener toolbarListener;
    TrainDroidSweepSaveCancelListener(TrainDroidSweepToolbarListener activity){
        toolbarListener = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

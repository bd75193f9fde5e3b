/*
 * Handles OK on the empty-name warning; onClick does nothing, so the dialog only closes and the
 * user can type a name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDroidSweepEmptyNameDialogListener implements  DialogInterface.OnClickListener {
    final TrainDroidSweepToolbarListener toolbarListener;
    TrainDroidSweepEmptyNameDialogListener(TrainDroidSweepToolbarListener activity){
        toolbarListener = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

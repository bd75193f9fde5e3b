/*
 * Handles the OK button of the empty-name warning; onClick does nothing, so the dialog only closes
 * and the screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumEmptyNameDialogListener implements  DialogInterface.OnClickListener {
    final TrainDehumToolbarListener toolbarListener;
    TrainDehumEmptyNameDialogListener(TrainDehumToolbarListener activity){
        toolbarListener = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Handles OK on the empty-name warning; onClick does nothing, so the dialog just closes and the
 * screen stays.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdEmptyNameDialogListener implements  DialogInterface.OnClickListener {
    final TrainDvdToolbarListener toolbarListener;
    TrainDvdEmptyNameDialogListener(TrainDvdToolbarListener activity){
        toolbarListener = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

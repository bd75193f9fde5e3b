/*
 * Handles confirmation on the save dialog: it calls sendText, then unregisterListener, then
 * finish, so the text goes out before the listener is removed and the screen closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumSaveConfirmListener implements DialogInterface.OnClickListener {
    final TrainDehumToolbarListener toolbarListener;
    TrainDehumSaveConfirmListener(TrainDehumToolbarListener activity){
        toolbarListener = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        toolbarListener.activity.sendText();
        toolbarListener.activity.unregisterListener();
        toolbarListener.activity.finish();
    }
}

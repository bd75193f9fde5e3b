/*
 * Handles OK on the training-failed alert; it takes no action, so pressing it only closes the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumFailOkListener implements DialogInterface.OnClickListener{
    final TrainDehumHandler2 handler;
    TrainDehumFailOkListener(TrainDehumHandler2 activity){
        handler = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

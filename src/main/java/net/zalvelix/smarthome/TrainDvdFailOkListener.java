/*
 * Handles OK on the training-failed alert; it takes no action, so pressing it only dismisses the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdFailOkListener implements DialogInterface.OnClickListener{
    final TrainDvdHandler2 handler;
    TrainDvdFailOkListener(TrainDvdHandler2 activity){
        handler = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

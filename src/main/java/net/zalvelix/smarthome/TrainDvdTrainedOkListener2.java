/*
 * Handles OK on the training-succeeded alert; it does nothing beyond letting the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdTrainedOkListener2 implements DialogInterface.OnClickListener{
    final TrainDvdHandler2 handler;
    TrainDvdTrainedOkListener2(TrainDvdHandler2 activity){
        handler = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Handles OK on the training-succeeded alert; it takes no action beyond letting the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumTrainedOkListener2 implements DialogInterface.OnClickListener{
    final TrainDehumHandler2 handler;
    TrainDehumTrainedOkListener2(TrainDehumHandler2 activity){
        handler = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * OK handler for the training-succeeded notice. It does nothing beyond letting the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainSuccessAckListener implements DialogInterface.OnClickListener {
    final ResultHandler trainHandler;
    TrainSuccessAckListener(ResultHandler resHander) {
        this.trainHandler = resHander;
    }
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

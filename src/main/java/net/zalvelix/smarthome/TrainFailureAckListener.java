/*
 * OK handler for the training-failed notice. It does nothing beyond letting the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainFailureAckListener implements DialogInterface.OnClickListener {
    final ResultHandler trainHandler;
    TrainFailureAckListener(ResultHandler resHander) {
        this.trainHandler = resHander;
    }
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

/*
 * OK of the dialog asking for training before saving; it only closes the dialog, so pendingFlag
 * stays 1 and nothing is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainRequestOkListener implements DialogInterface.OnClickListener {
    final SaveConfirmListener parentListener;

    TrainRequestOkListener(SaveConfirmListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}

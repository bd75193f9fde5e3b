/*
 * Cancel of the train confirmation; it does nothing, so no device is added and no training command
 * is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelListener2 implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    TrainCancelListener2(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}

/*
 * OK of the empty-name dialog raised by train; it only closes the dialog, so the user must enter a
 * name and tap train again.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 训练名为空的确定监听 */
class TrainNameEmptyOkListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    TrainNameEmptyOkListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}

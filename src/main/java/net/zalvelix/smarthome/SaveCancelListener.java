/*
 * Cancel button of the save confirmation; it does nothing, so pendingFlag is unchanged and nothing
 * is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {

    final CreateSwTrainClickListener parentListener;

    SaveCancelListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }

}

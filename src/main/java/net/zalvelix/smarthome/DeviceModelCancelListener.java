/*
 * Cancel button of the model dialog; it does nothing, so modelIndex stays unchanged and a tapped
 * row remains only in selectedIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeviceModelCancelListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    DeviceModelCancelListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }

}

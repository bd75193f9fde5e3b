/*
 * Handles the Cancel button of the save confirmation; the click does nothing, so nothing is sent
 * and the form stays filled.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SaveDeviceCancelListener implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    SaveDeviceCancelListener(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

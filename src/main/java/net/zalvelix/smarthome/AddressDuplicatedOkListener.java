/*
 * Handles the OK button of the duplicate-address alert; the click does nothing, so the dialog
 * closes and the training screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddressDuplicatedOkListener implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    AddressDuplicatedOkListener(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

/*
 * Handles the OK button of the dev_need_train alert shown for an all-zero address; the click does
 * nothing and the screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DevNeedTrainOkListener implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    DevNeedTrainOkListener(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

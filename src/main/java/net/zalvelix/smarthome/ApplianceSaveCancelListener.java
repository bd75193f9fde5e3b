/*
 * Cancel handler for the save-appliance confirmation. Clicking it does nothing beyond the dialog
 * closing itself, so the training screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ApplianceSaveCancelListener implements DialogInterface.OnClickListener {
    final BackOrSaveListener trainClickListener;
    ApplianceSaveCancelListener(BackOrSaveListener eventListener) {
        this.trainClickListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

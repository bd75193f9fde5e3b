/*
 * Confirm handler for the save-appliance dialog that BackOrSaveListener shows once the name is not
 * empty.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ApplianceSaveConfirmListener implements DialogInterface.OnClickListener {
    final BackOrSaveListener trainClickListener;
    ApplianceSaveConfirmListener(BackOrSaveListener eventListener) {
        this.trainClickListener = eventListener;
    }
    /**
     * Works through the activity held by the owning listener. It saves the remote data, stops
     * listening, then closes the training screen, in that order.
     */
    public void onClick(DialogInterface dialog, int which) {
        // 儲存遙控器資料
        trainClickListener.trainActivity.sendRemoteText();
        trainClickListener.trainActivity.unregisterListener();
        trainClickListener.trainActivity.finish();
    }
}

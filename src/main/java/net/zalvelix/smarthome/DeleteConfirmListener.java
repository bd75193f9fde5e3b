/*
 * On confirming deletion, shows a progress dialog on the edit screen and starts
 * DeleteDeviceThread.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AircRFEditDeleteClickListener parent;

    DeleteConfirmListener(AircRFEditDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored on the activity because DeleteDeviceThread dismisses it when it finishes.
        parent.activity.progressDialog = ProgressDialog.show(parent.activity, 
                null, parent.activity.getString(R.string.device_deleting));
        new DeleteDeviceThread(this).start();
    }
}

/*
 * Once deletion is confirmed, shows a progress dialog on the edit activity and starts
 * EcoDeleteDeviceThread, which later dismisses it.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class EcoDeleteConfirmListener implements DialogInterface.OnClickListener {
    final EcoDeleteClickListener deleteClickListener;

    EcoDeleteConfirmListener(EcoDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is stored on the activity because the worker thread dismisses it through that
        // field.
        this.deleteClickListener.editActivity.progressDialog = ProgressDialog.show(this.deleteClickListener.editActivity, null,
                this.deleteClickListener.editActivity.getString(R.string.device_deleting));
        new EcoDeleteDeviceThread(this).start();
    }
}

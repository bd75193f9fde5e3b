package net.zalvelix.smarthome;

import android.app.AlertDialog;

/**
 * Runs 10 s after Save: replaces the progress dialog with a success message.
 */
class WifiSaveTimeoutRunnable implements Runnable {
    final WifiSaveClickListener parent;

    WifiSaveTimeoutRunnable(WifiSaveClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        // A screen left during the wait has closed its windows, the progress dialog's too.
        if (this.parent.parent.activity.isFinishing()) {
            return;
        }
        this.parent.progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.parent.activity);
        builder.setMessage(R.string.dialogWifiSetSuccess).setNeutralButton(R.string.btn_ok, new WifiSuccessDialogListener(this));
        builder.show();
    }
}

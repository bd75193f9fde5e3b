/*
 * Runs ten seconds after a Wi-Fi submit. Unless the activity is finishing, it closes the submit's
 * progress dialog and shows a success alert with an OK button.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;

class WifiSetDoneRunnable implements Runnable {
    final WifiApSubmitListener parent;

    WifiSetDoneRunnable(WifiApSubmitListener wifiApSubmitListener) {
        this.parent = wifiApSubmitListener;
    }

    @Override
    public void run() {
        // A screen left during the wait has closed its windows, the progress dialog's too.
        if (this.parent.owner.activity.isFinishing()) {
            return;
        }
        // This is the progress dialog the submit listener stored just before posting this
        // runnable.
        this.parent.progressDialog.dismiss();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.parent.owner.activity);
        dialogBuilder.setMessage(R.string.dialogWifiSetSuccess)
                .setNeutralButton(R.string.btn_ok, new WifiSetDoneOkListener(this));
        dialogBuilder.show();
    }
}

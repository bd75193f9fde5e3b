/*
 * Closes the Wi-Fi management dialog when its cancel button is clicked, dropping whatever was
 * typed without sending anything to the device.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class WifiDialogCancelListener implements View.OnClickListener {
    final WifiManageClickListener parent;
    final AlertDialog dialog;

    WifiDialogCancelListener(WifiManageClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

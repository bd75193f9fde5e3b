/*
 * Cancel button handler for the change-password dialog built by ModifyPasswordClickListener; it
 * dismisses that dialog without sending anything to the camera.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class ModifyPasswordCancelListener implements View.OnClickListener {
    final ModifyPasswordClickListener parent;

    final AlertDialog dialog;

    ModifyPasswordCancelListener(ModifyPasswordClickListener parent,
            AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

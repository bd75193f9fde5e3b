/*
 * Dialog button handler that only dismisses its own dialog and changes no activity state.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ActivitySmartHome_v3 activity;

    DismissDialogListener2(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

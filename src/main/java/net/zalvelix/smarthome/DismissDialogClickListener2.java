package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    DismissDialogClickListener2(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog explicitly, for clicks that don't close it on their own.
        dialog.dismiss();
    }
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    EmptyDialogClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    /**
     * Does nothing, because an AlertDialog button closes the dialog by itself.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

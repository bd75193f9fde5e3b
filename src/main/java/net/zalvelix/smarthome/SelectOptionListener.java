package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Stores the tapped list position as the camera control's list index.
 */
class SelectOptionListener implements DialogInterface.OnClickListener {
    final RecordListClickListener3 host;

    SelectOptionListener(RecordListClickListener3 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.camControl.listIndex = which;
    }
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RecordListCancelClickListener implements android.content.DialogInterface.OnClickListener {
    private final RecordListClickListener2 owner;

    RecordListCancelClickListener(RecordListClickListener2 o) {
        owner = o;
    }

    /**
     * Leaves recordChoice unchanged; the button closes the dialog by itself.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel pressed
    }
}

/*
 * Cancel button callback for the record-list dialog; it keeps the parent listener and adds no
 * action beyond dismissing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RecordChoiceCancelListener implements DialogInterface.OnClickListener {
    final RecordListClickListener clickListener;

    RecordChoiceCancelListener(RecordListClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

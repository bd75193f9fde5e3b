/*
 * Records which item the user picked in the record-list dialog, leaving any action to the OK
 * button.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RecordChoiceListener implements DialogInterface.OnClickListener {
    final RecordListClickListener clickListener;

    RecordChoiceListener(RecordListClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.liveView.selectedRecordIndex = which;
    }
}

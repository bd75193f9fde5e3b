/*
 * Opens a single-choice dialog of record sources for the current device. Picking an item goes to
 * RecordChoiceListener, and the OK-labelled button runs RecordChoiceOkListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class RecordListClickListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    RecordListClickListener(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless a device index is set, that is, curIndex is 0 or more.
        if (this.liveView.curIndex >= 0) {
            this.liveView.releaseOnStop = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView.instance);
            builder.setTitle(this.liveView.getText(R.string.txt_record_list));
            // -1 starts the dialog with no item checked.
            builder.setSingleChoiceItems(this.liveView.recordItems, -1, new
                    RecordChoiceListener(this));
            // The OK text sits on the negative button, and that button carries the action.
            builder.setNegativeButton(this.liveView.getText(R.string.btn_ok), new
                    RecordChoiceOkListener(this));
            builder.setPositiveButton(R.string.btn_cancel, new RecordChoiceCancelListener(this));
            builder.create().show();
        }
    }
}

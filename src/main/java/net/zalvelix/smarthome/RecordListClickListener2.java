package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class RecordListClickListener2 implements android.view.View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    RecordListClickListener2(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when no channel is selected or the channel's id is negative, which
        // lets the OK handler index channelIds safely.
        if (liveView.selectedIndex2 < 0 || liveView.channelIds[liveView.selectedIndex2] < 0) {
            return;
        }

        liveView.recordListShowing = true;

        ActivityLiveView_v3.vibrator.vibrate(150L);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
        builder.setTitle(liveView.getText(R.string.txt_record_list));
        // Passing -1 preselects no item, so recordChoice keeps its previous value until the user
        // taps an item.
        builder.setSingleChoiceItems(liveView.recordItems, -1, new RecordChoiceClickListener(this));
        builder.setNegativeButton(liveView.getText(R.string.btn_ok), new RecordListOkClickListener(this));
        builder.setPositiveButton(R.string.btn_cancel, new RecordListCancelClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}

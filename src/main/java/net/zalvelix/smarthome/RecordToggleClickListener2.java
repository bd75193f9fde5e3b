/*
 * Toggles recording, then recolours the tapped view from the new isRecording state: the record
 * colour while recording, the selected control colour once it stops.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.TextView;

class RecordToggleClickListener2 implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    RecordToggleClickListener2(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.instance.toggleRecording();
        // The view must be a TextView, or the cast throws.
        TextView liveTextRecord = (TextView)view;
        if (ActivityLiveView_v3.isRecording) {
            liveTextRecord.setTextColor(fragment.getResources().getColor(R.color.lv_record_color));
        } else {
            liveTextRecord.setTextColor(fragment.getResources().getColor(R.color.lv_ctrl_selected_color));
        }
    }
}

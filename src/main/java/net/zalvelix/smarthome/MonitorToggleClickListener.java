/*
 * Toggles audio listening on the live-view activity and recolours the tapped view: the default
 * control colour when audio ends up off, the selected colour when on. The view must be a TextView
 * for the cast to succeed.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.TextView;

class MonitorToggleClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    MonitorToggleClickListener(LiveControlSecondaryFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View view) {
        // Listening is toggled before its state is read to pick the colour.
        ActivityLiveView_v3.instance.toggleAudio();
        TextView liveTextMute = (TextView)view;
        if (!ActivityLiveView_v3.audioEnabled) {
            liveTextMute.setTextColor(fragment.getResources().getColor(R.color.button_ctrl_default_color));
        } else {
            liveTextMute.setTextColor(fragment.getResources().getColor(R.color.lv_ctrl_selected_color));
        }
    }
}

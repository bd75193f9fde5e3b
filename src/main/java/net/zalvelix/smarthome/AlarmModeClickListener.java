package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class AlarmModeClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    AlarmModeClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.camera == null) return;
        // Tapping the mode that is already active does nothing.
        if (ActivityLiveView_v3.mode == 0) return;
        Log.i("ActivityLiveView", "lvdefenseOnClickListener CTRL_BTN_ALARM");
        // The old mode must be disabled before mode is reassigned, because setModeEnabled is keyed
        // by the mode number.
        liveView.setModeEnabled(ActivityLiveView_v3.mode, false);
        ActivityLiveView_v3.mode = 0;
        liveView.setModeEnabled(ActivityLiveView_v3.mode, true);
        ActivityLiveView_v3.pageIndex = 4;
        // A value of -1 clears the sub item selection.
        ActivityLiveView_v3.subIndex = -1;
        liveView.modeAdapter.refresh();
        if (liveView.modePager != null) {
            liveView.modePager.setAdapter(liveView.modeAdapter);
            liveView.modePager.setCurrentItem(0);
        }
        liveView.subPage = 1;
        liveView.subAdapter.refresh();
        liveView.subPager.setAdapter(liveView.subAdapter);
        liveView.subPager.setCurrentItem(0);
    }
}

package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class SurveillanceModeClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    SurveillanceModeClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.camera == null) return;
        // Mode 3 selects page 2, the same page as scan mode. Tapping it while it is active does
        // nothing.
        if (ActivityLiveView_v3.mode == 3) return;
        Log.i("ActivityLiveView", "lvdefenseOnClickListener CTRL_BTN_SURVEILLANCE");
        // The old mode must be disabled before mode is reassigned, because setModeEnabled is keyed
        // by the mode number.
        liveView.setModeEnabled(ActivityLiveView_v3.mode, false);
        ActivityLiveView_v3.mode = 3;
        liveView.setModeEnabled(ActivityLiveView_v3.mode, true);
        ActivityLiveView_v3.pageIndex = 2;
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

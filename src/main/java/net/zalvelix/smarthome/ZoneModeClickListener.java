package net.zalvelix.smarthome;

import android.view.View;

class ZoneModeClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    ZoneModeClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.camera == null) return;
        // Mode 2 selects page 3. Tapping it again while it is active does nothing.
        if (ActivityLiveView_v3.mode == 2) return;
        liveView.setModeEnabled(ActivityLiveView_v3.mode, false);
        ActivityLiveView_v3.mode = 2;
        liveView.setModeEnabled(ActivityLiveView_v3.mode, true);
        ActivityLiveView_v3.pageIndex = 3;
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
        // Zone and scan modes turn scan scrolling on, unlike alarm and surveillance.
        liveView.subPager.setScanScroll(true);
    }
}

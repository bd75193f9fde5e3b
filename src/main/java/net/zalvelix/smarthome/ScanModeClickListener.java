package net.zalvelix.smarthome;

import android.view.View;

class ScanModeClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    ScanModeClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.camera == null) return;
        // Mode 4 selects page 2, which it shares with surveillance. Repeat taps do nothing.
        if (ActivityLiveView_v3.mode == 4) return;
        liveView.setModeEnabled(ActivityLiveView_v3.mode, false);
        ActivityLiveView_v3.mode = 4;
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
        // Scan scrolling is enabled here, as in zone mode.
        liveView.subPager.setScanScroll(true);
    }
}

package net.zalvelix.smarthome;

import android.view.View;

class ZoneModeClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    ZoneModeClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.currentDevice2 == null) return;
        if (ActivityLiveView_v3.defenseMode == 2) return;
        // The old mode's label is updated before defenseMode changes, because the previous value
        // is lost afterwards.
        liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, false);
        ActivityLiveView_v3.defenseMode = 2;
        liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, true);
        ActivityLiveView_v3.layoutModeQuad = 3;
        ActivityLiveView_v3.pendingPageIndex = -1;
        liveView.devicePagerAdapter.notifyDataSetChanged();
        if (liveView.devicePager != null) {
            liveView.devicePager.setAdapter(liveView.devicePagerAdapter);
            liveView.devicePager.setCurrentItem(0);
        }
        liveView.currentPage = 1;
        liveView.pagerAdapter.notifyDataSetChanged();
        liveView.viewPager.setAdapter(liveView.pagerAdapter);
        liveView.viewPager.setCurrentItem(0);
        liveView.viewPager.setScanScroll(true);
    }
}

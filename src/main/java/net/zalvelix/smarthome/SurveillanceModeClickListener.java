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
        if (ActivityLiveView_v3.currentDevice2 == null) return;
        if (ActivityLiveView_v3.defenseMode == 3) return;
        Log.i("ActivityLiveView", "lvdefenseOnClickListener CTRL_BTN_SURVEILLANCE");
        // The previous mode's label must be updated before defenseMode is overwritten, because the
        // old value is gone after the assignment.
        liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, false);
        ActivityLiveView_v3.defenseMode = 3;
        liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, true);
        ActivityLiveView_v3.layoutModeQuad = 2;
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
    }
}

/*
 * Switches the live view to defenseMode 0 when clicked, and ignores the click if no device is
 * selected or mode 0 is already active. The old mode's label is set with false and the new one
 * with true, layoutModeQuad becomes 4, and both pagers are rebuilt and returned to page 0 so their
 * adapters show content for the new mode.
 */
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
        if (ActivityLiveView_v3.currentDevice2 == null) return;
        if (ActivityLiveView_v3.defenseMode == 0) return;
        Log.i("ActivityLiveView", "lvdefenseOnClickListener CTRL_BTN_ALARM");
        // This call must come before the assignment below, because the previous mode value is lost
        // once defenseMode is overwritten.
        liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, false);
        ActivityLiveView_v3.defenseMode = 0;
        liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, true);
        ActivityLiveView_v3.layoutModeQuad = 4;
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

/*
 * Switches the live view to defenseMode 5 on click, clears the pending page filter and moves both
 * pagers back to their first page. A click while already in mode 5 only resets the selection.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ModeResetClickListener implements View.OnClickListener {
    ModeResetClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    @Override
    public void onClick(View v) {
        liveView.resetSelection();
        if (ActivityLiveView_v3.currentDevice2 != null) {
            if (ActivityLiveView_v3.defenseMode != 5) {
                // The label of the old mode is turned off before defenseMode is overwritten,
                // because this call needs the old value.
                liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, false);
                ActivityLiveView_v3.defenseMode = 5;
                liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, true);
                ActivityLiveView_v3.layoutModeQuad = 3;
                // A value of -1 turns off the key filter that the bulk send listeners apply in
                // mode 5.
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
    }
}

/*
 * Switches the live view back to mode 1 when a device is selected and mode 1 is not already
 * active. It unmarks the old category label and marks the new one. It then sets layoutModeQuad to
 * 4, pendingPageIndex to -1 and currentPage to 1, and rebinds both pagers at item 0.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ModeResetListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    ModeResetListener(final ActivityLiveView_v3 view)
    {
        super();
        liveView = view;
    }

    @Override
    public void onClick(View v) {
        // Because of the mode check, repeat clicks while already in mode 1 do nothing.
        if ((ActivityLiveView_v3.currentDevice2 != null)&&(ActivityLiveView_v3.defenseMode!=1)) {
            liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, false);
            ActivityLiveView_v3.defenseMode = 1;
            liveView.updateCategoryLabel(ActivityLiveView_v3.defenseMode, true);
            ActivityLiveView_v3.layoutModeQuad = 4;
            ActivityLiveView_v3.pendingPageIndex = -1 ;


            liveView.devicePagerAdapter.notifyDataSetChanged();
            if (liveView.devicePager != null) {
                liveView.devicePager.setAdapter(liveView.devicePagerAdapter);
                liveView.devicePager.setCurrentItem(0);
            }
            liveView.currentPage  =1;
            liveView.pagerAdapter.notifyDataSetChanged();
            liveView.viewPager.setAdapter(liveView.pagerAdapter);
            liveView.viewPager.setCurrentItem(0);
        }
    }
}

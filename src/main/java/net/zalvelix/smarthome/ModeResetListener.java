package net.zalvelix.smarthome;

import android.view.View;

/**
 * Switches back to mode 1 and rebuilds both pagers from page one.
 */
class ModeResetListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    ModeResetListener(final ActivityLiveView_v3 view)
    {
        super();
        liveView = view;
    }

    @Override
    public void onClick(View v) {
        // Acts only when there is a camera and mode 1 is not already selected, so repeated clicks
        // are no-ops.
        if ((ActivityLiveView_v3.curCamera != null)&&(ActivityLiveView_v3.selectedMode!=1)) {
            // The old mode is unhighlighted before selectedMode is overwritten.
            ActivityLiveView_v3.setModeHighlight(liveView, ActivityLiveView_v3.selectedMode, false);
            ActivityLiveView_v3.selectedMode = 1;
            ActivityLiveView_v3.setModeHighlight(liveView, ActivityLiveView_v3.selectedMode, true);
            ActivityLiveView_v3.modePageSize = 4;
            ActivityLiveView_v3.modeSelection = -1 ;


            // Reset before setAdapter so the pager reads fresh data. The secondary pager may be
            // absent.
            liveView.secondaryAdapter.reset();
            if (liveView.secondaryPager != null) {
                liveView.secondaryPager.setAdapter(liveView.secondaryAdapter);
                liveView.secondaryPager.setCurrentItem(0);
            }
            // currentPage counts from 1 while the pager item counts from 0.
            liveView.currentPage  =1;
            liveView.primaryAdapter.reset();
            liveView.primaryPager.setAdapter(liveView.primaryAdapter);
            liveView.primaryPager.setCurrentItem(0);
        }
    }
}

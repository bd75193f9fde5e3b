package net.zalvelix.smarthome;

import android.view.View;

/**
 * Clears the selection and switches to device mode 5, rebuilding both pagers. Nothing changes when
 * already in mode 5.
 */
class ModeResetClickListener implements View.OnClickListener {
    ModeResetClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    @Override
    public void onClick(View v) {
        // The selection is cleared even when there is no gateway or the mode is already 5.
        liveView.resetSelection();
        if (ActivityLiveView_v3.gateway != null) {
            if (ActivityLiveView_v3.deviceMode != 5) {
                // Deselect the old mode before deviceMode changes. Swapping these steps would
                // deselect mode 5 instead.
                ActivityLiveView_v3.setDeviceModeSelection(liveView, ActivityLiveView_v3.deviceMode, false);
                ActivityLiveView_v3.deviceMode = 5;
                ActivityLiveView_v3.setDeviceModeSelection(liveView, ActivityLiveView_v3.deviceMode, true);
                ActivityLiveView_v3.listMode = 3;
                // -1 means no key, which the bulk send listeners treat as all devices of the type.
                ActivityLiveView_v3.selectedKey = -1;
                liveView.devicePagerAdapter.refresh();
                if (liveView.devicePager != null) {
                    liveView.devicePager.setAdapter(liveView.devicePagerAdapter);
                    liveView.devicePager.setCurrentItem(0);
                }

                liveView.modePagerState = 1;
                liveView.modePagerAdapter.refresh();
                liveView.modePager.setAdapter(liveView.modePagerAdapter);
                liveView.modePager.setCurrentItem(0);
            }
        }
    }
}

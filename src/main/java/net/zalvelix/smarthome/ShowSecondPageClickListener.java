package net.zalvelix.smarthome;

import android.view.View;

class ShowSecondPageClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    ShowSecondPageClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        // Refreshes and reattaches the adapter, then jumps to the second page, index 1.
        liveView.pagerAdapter.notifyDataSetChanged();
        liveView.viewPager.setAdapter(liveView.pagerAdapter);
        liveView.viewPager.setCurrentItem(1);
    }
}

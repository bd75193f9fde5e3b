package net.zalvelix.smarthome;

import android.view.View;

class DelayTimer16ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    DelayTimer16ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    /**
     * Passes 16 to openListPage. That method, not this listener, checks that the device has such a list.
     */
    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.openListPage(16);
    }
}

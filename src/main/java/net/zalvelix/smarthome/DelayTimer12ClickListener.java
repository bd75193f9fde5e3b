package net.zalvelix.smarthome;

import android.view.View;

class DelayTimer12ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    DelayTimer12ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    /**
     * Passes 12 to openListPage. That method, not this listener, checks that the device has such a list.
     */
    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.openListPage(12);
    }
}

package net.zalvelix.smarthome;

import android.view.View;

class DelayTimer20ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    DelayTimer20ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    /**
     * Passes 20 to openListPage. That method, not this listener, checks that the device has such a list.
     */
    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.openListPage(20);
    }
}

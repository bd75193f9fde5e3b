package net.zalvelix.smarthome;

import android.view.View;

class DelayTimer16ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    DelayTimer16ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    /**
     * Passes 16 to setDelayTimer. That method, not this listener, decides the unit.
     */
    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.queueStatusCommand(16);
    }
}

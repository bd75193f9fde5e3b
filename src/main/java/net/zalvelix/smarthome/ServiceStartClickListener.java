/*
 * On click, has ActivityLiveView_v3.instance run showPageType501; ServiceStopClickListener does
 * the same with showPageType502.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ServiceStartClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    ServiceStartClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.showPageType501();
    }
}

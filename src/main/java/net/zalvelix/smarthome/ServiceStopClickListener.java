/*
 * On click, has ActivityLiveView_v3.instance run showPageType502; ServiceStartClickListener does
 * the same with showPageType501.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ServiceStopClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    ServiceStopClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.instance.showPageType502();
    }
}

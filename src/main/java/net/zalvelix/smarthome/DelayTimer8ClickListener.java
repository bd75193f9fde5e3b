/*
 * Click listener that forwards a fixed page number to the live view activity's openListPage,
 * reading only the static instance rather than the stored fragment.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DelayTimer8ClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment panel;

    DelayTimer8ClickListener(final LiveControlSecondaryFragment fragment) {
        super();
        this.panel = fragment;
    }

    /**
     * Passes 8 to openListPage on the live view activity's instance.
     */
    @Override
    public void onClick(final View view) {
        // ActivityLiveView_v3.instance must be non-null when the click arrives.
        ActivityLiveView_v3.instance.openListPage(8);
    }
}

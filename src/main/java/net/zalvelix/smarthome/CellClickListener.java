package net.zalvelix.smarthome;

import android.view.View;

/**
 * A tap on one of the four video cells acts like a single click on its view: it selects that
 * cell and starts talking to its camera.
 */
class CellClickListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    CellClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < liveView.cellLayouts.length; i++) {
            if (liveView.cellLayouts[i] == v) {
                liveView.onViewClick(1, i);
                break;
            }
        }
    }
}

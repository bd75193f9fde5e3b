package net.zalvelix.smarthome;

import android.view.View;

class LiveViewFinishListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    LiveViewFinishListener(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        // The same exit as the back key: streams stopped and the last frame reported.
        this.liveView.exitLiveView();
    }
}

package net.zalvelix.smarthome;

import android.view.View;

class PanelButtonClickListener implements View.OnClickListener {
  final ActivityLiveView_v3 liveView;

  PanelButtonClickListener(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void onClick(final View view) {
    ActivityLiveView_v3.vibrator.vibrate(150L);
    // The anchor is set before show(4), so the panel uses the tapped view.
    this.liveView.panel.setAnchor(view);
    this.liveView.panel.show(4);
  }
}

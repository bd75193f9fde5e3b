package net.zalvelix.smarthome;

import android.view.View;

/**
 * Vibrates for 150 ms as feedback, then starts the streams of the cells shown.
 */
class VibrateAndRunClickListener implements View.OnClickListener {
  final ActivityLiveView_v3 liveView;

  VibrateAndRunClickListener(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void onClick(final View view) {
    ActivityLiveView_v3.vibrator.vibrate(150L);
    this.liveView.startAllViews(this.liveView.layoutMode);
  }
}

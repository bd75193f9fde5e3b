/*
 * Gives 150 ms of vibration as feedback, then shows the live view's quick menu anchored to the
 * tapped view.
 */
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
    // The quick menu drops down from the tapped view.
    this.liveView.quickMenu.setAnimationStyle(4);
    this.liveView.quickMenu.show(view);
  }
}

package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class OpenIpcSettingsClickListener implements View.OnClickListener {
  final ActivityLiveView_v3 liveView;

  OpenIpcSettingsClickListener(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void onClick(final View view) {
    // Does nothing unless selectedIndex2 is set and its channelIds entry is non-negative.
    if (this.liveView.selectedIndex2 >= 0 && this.liveView.channelIds[this.liveView.selectedIndex2] >= 0) {
      ActivityLiveView_v3.vibrator.vibrate(150L);

      if (ActivityLiveView_v3.defenseMode == 5) {
        if (this.liveView.currentPageId == 501) {
          this.liveView.loadSceneModes();
        }
      }

      Log.i("ActivityLiveView", "lvsetOnClickListener");

      // The live view stops its streams, recording and audio before settings open (the settings
      // screens go on with currentDevice2), and this activity finishes so it is not resumed.
      this.liveView.stopAllViews(this.liveView.layoutMode);

      final Intent intent = new Intent();
      intent.setClass(this.liveView, IPCSettings.class);
      this.liveView.startActivity(intent);
      this.liveView.finish();
    }
  }
}

package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

class SpinnerTouchListener implements View.OnTouchListener {
  private final ActivitySettingAdvanced activity;

  SpinnerTouchListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    // Arms m_bWait4Reply on finger lift so the next selection counts as a user change.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      activity.m_bWait4Reply = true;
    }
    // Returns false so the spinner still handles the touch.
    return false;
  }
}

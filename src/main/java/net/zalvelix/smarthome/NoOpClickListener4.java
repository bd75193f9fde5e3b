/*
 * View click listener whose onClick is empty, so clicks on the view it is attached to cause no
 * action.
 */
package net.zalvelix.smarthome;

import android.view.View;

class NoOpClickListener4 implements View.OnClickListener {
  private final ActivitySettingAdvanced activity;

  NoOpClickListener4(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
  }
}

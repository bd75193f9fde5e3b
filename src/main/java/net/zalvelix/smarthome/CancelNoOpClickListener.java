/*
 * Does nothing when its dialog button is pressed, leaving an AlertDialog's own dismissal as the
 * button's only effect.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CancelNoOpClickListener implements DialogInterface.OnClickListener {
  private final ActivitySettingAdvanced activity;

  CancelNoOpClickListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}

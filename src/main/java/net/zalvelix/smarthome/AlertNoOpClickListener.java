/*
 * Dialog button callback with an empty body; when used on an AlertDialog button, the dialog still
 * closes itself after onClick returns.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlertNoOpClickListener implements DialogInterface.OnClickListener {
  private final ActivitySettingAdvanced activity;

  AlertNoOpClickListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}

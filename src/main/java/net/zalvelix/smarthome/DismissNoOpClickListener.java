/*
 * Dialog button callback that does nothing; an AlertDialog button using it just performs the usual
 * dismissal.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissNoOpClickListener implements DialogInterface.OnClickListener {
  private final ActivitySettingAdvanced activity;

  DismissNoOpClickListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}

/*
 * Empty handler for a dialog button: the press changes no state, and an AlertDialog closes itself
 * after it returns.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ConfirmNoOpClickListener implements DialogInterface.OnClickListener {
  private final ActivitySettingAdvanced activity;

  ConfirmNoOpClickListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}

package net.zalvelix.smarthome;

import android.view.View;

/**
 * Dismisses the wrong-old-password dialog through activity.verifyDialog; the back buttons the
 * handler switched stay as they were set.
 */
class WrongPasswordDismissListener implements View.OnClickListener {
  private final AdvancedSettingHandler handler;

  WrongPasswordDismissListener(final AdvancedSettingHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(final View v) {
    handler.activity.verifyDialog.dismiss();
  }
}

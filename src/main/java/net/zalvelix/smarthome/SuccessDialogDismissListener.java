package net.zalvelix.smarthome;

import android.view.View;

/**
 * OK-button action for the password-changed dialog built in AdvancedSettingHandler; it only
 * dismisses the dialog held in activity.verifyDialog.
 */
class SuccessDialogDismissListener implements View.OnClickListener {
  private final AdvancedSettingHandler handler;

  SuccessDialogDismissListener(final AdvancedSettingHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(final View v) {
    handler.activity.verifyDialog.dismiss();
  }
}

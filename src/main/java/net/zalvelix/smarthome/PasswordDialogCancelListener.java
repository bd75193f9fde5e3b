/*
 * Closes the tips dialog and resets lastStage to 0, so the next press of the change button checks
 * the fields from scratch.
 */
package net.zalvelix.smarthome;

import android.view.View;

class PasswordDialogCancelListener implements View.OnClickListener {
  private final PasswordChangeClickListener listener;

  PasswordDialogCancelListener(final PasswordChangeClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(final View v) {
    listener.activity.verifyDialog.dismiss();
    listener.activity.lastStage = 0;
  }
}

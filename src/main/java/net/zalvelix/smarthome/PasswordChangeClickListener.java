/*
 * Checks the old, new and confirmation passwords typed on the password dialog, then either sends
 * the change request to the camera or shows why it was refused. lastStage holds the error to show,
 * with 0 meaning none, and PasswordDialogCancelListener resets it to 0 when the tips dialog's OK
 * is pressed. After a valid request, the new password waits in m_strTextBuffer until
 * AdvancedSettingHandler gets the camera's result. The tips text is written into verifyDialog's
 * views, so verifyDialog must already exist.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

class PasswordChangeClickListener implements View.OnClickListener {
  final ActivitySettingAdvanced activity;
  private final AlertDialog dialog;

  PasswordChangeClickListener(final ActivitySettingAdvanced activity,
      final AlertDialog alertDlg) {
    this.activity = activity;
    dialog = alertDlg;
  }

  @Override
  public void onClick(final View v) {
    activity.btn_sent =
        (Button) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.btn_sent);
    activity.btn_sent.setText(activity.getResources().getString(
        net.zalvelix.smarthome.R.string.ok));

    activity.oldPassword = activity.edtOldPwd.getText().toString();
    activity.newPassword = activity.edtNewPwd.getText().toString();
    activity.confirmPassword = activity.edtConfirmPwd.getText()
        .toString();

    // Stage 1 (an empty field) blocks both checks that follow, so only the empty-field message is
    // shown.
    if (activity.oldPassword.length() == 0
        || activity.newPassword.length() == 0
        || activity.confirmPassword.length() == 0) {
      activity.lastStage = 1;
      activity.other_open_scope.setText(activity.getResources().getString(
          net.zalvelix.smarthome.R.string.tips));
      activity.other_open_scope_msg.setText(activity.getResources().getString(
          net.zalvelix.smarthome.R.string.tips_all_field_can_not_empty));
    }

    // The new password must be 4 to 8 characters long. A mismatch found next overwrites this
    // message: new "abc" with confirm "abd" ends at stage 3 with the mismatch text.
    if (activity.lastStage != 1
        && (activity.newPassword.length() < 4 || activity.newPassword.length() > 8)) {
      activity.lastStage = 2;
      activity.other_open_scope.setText(activity.getResources().getString(
          net.zalvelix.smarthome.R.string.tips));
      activity.other_open_scope_msg.setText(activity.getResources().getString(
          net.zalvelix.smarthome.R.string.change_device_passowrd_note));
    }
    // The comparison is case-sensitive.
    if (activity.lastStage != 1
        && !activity.newPassword.equals(activity.confirmPassword)) {
      activity.lastStage = 3;
      activity.other_open_scope.setText(activity.getResources().getString(
          net.zalvelix.smarthome.R.string.tips));
      activity.other_open_scope_msg.setText(activity.getResources().getString(
          net.zalvelix.smarthome.R.string.tips_new_passwords_do_not_match));
    }

    // With valid input but no camera, nothing is sent, yet the password dialog still closes below.
    if (activity.lastStage == 0)
      if (activity.m_curCamera != null) {
        // The request is 64 bytes: the old password at offset 0 and the new one at offset 32, each
        // zero-padded and encoded with the platform default charset.
        final byte[] pwdBuf = new byte[32 * 2];
        Arrays.fill(pwdBuf, (byte) 0);
        byte[] temp = activity.oldPassword.getBytes();
        System.arraycopy(temp, 0, pwdBuf, 0, temp.length);
        temp = activity.newPassword.getBytes();
        System.arraycopy(temp, 0, pwdBuf, 32, temp.length);
        activity.m_curCamera
            .sendIoCtrl(
                21,
                pwdBuf, pwdBuf.length);
        // Kept for AdvancedSettingHandler, which applies it to the camera and the database only
        // when the camera reports success.
        activity.m_strTextBuffer = activity.newPassword;
      }

    // OK on the tips dialog resets the validation state

    activity.btn_sent.setOnClickListener(new PasswordDialogCancelListener(this));

    // On an error the tips dialog opens and the password dialog stays open; when the input is
    // valid, the password dialog closes and the result arrives later through the handler.
    if (activity.lastStage != 0) {
      activity.verifyDialog.show();
    } else
      dialog.dismiss();

  }
}

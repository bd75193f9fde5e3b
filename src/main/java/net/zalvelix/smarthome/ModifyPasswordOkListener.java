/*
 * Checks the change-password input and, if it passes, sends the old and new passwords to the
 * current camera in one 64-byte payload. The checks run in order: every field is non-empty, the
 * new password has 4 to 8 characters, and the new password equals its confirmation. The first
 * failing check shows a toast and keeps the dialog open.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

class ModifyPasswordOkListener implements View.OnClickListener {
    final ModifyPasswordClickListener parent;

    final EditText oldPasswordField;

    final EditText newPasswordField;

    final EditText confirmPasswordField;

    final AlertDialog dialog;

    ModifyPasswordOkListener(ModifyPasswordClickListener parent,
            EditText oldPasswordField, EditText newPasswordField,
            EditText confirmPasswordField, AlertDialog dialog) {
        this.parent = parent;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String old = this.oldPasswordField.getText().toString();
        String new1 = this.newPasswordField.getText().toString();
        String new2 = this.confirmPasswordField.getText().toString();

        if (old.length() == 0 || new1.length() == 0 || new2.length() == 0) {
            ToastHelper.show(this.parent.advancedActivity,
                    this.parent.advancedActivity.getText(R.string.tips_all_field_can_not_empty).toString());
        } else {
            // Length counts characters: for example "abc" (3) and "abcdefghi" (9) are rejected,
            // while "abcd" and "abcdefgh" pass.
            if (new1.length() < 4 || new1.length() > 8) {
                ToastHelper.show(this.parent.advancedActivity, this.parent.advancedActivity.getText(R.string.change_device_passowrd_note).toString());
            } else if (!new1.equals(new2)) {
                ToastHelper.show(this.parent.advancedActivity,
                        this.parent.advancedActivity.getText(R.string.tips_new_passwords_do_not_match).toString());
            } else {
                // With no connected camera the dialog still closes, but nothing is sent and the
                // activity's buffer and flag stay unchanged.
                if (this.parent.advancedActivity.m_curCamera != null) {
                    // old password at offset 0, new password at offset 32
                    byte[] data = new byte[64];
                    Arrays.fill(data, (byte) 0);
                    // Each password is copied into its own zero-filled 32-byte slot; for example a
                    // new password "abcd" fills bytes 32 to 35 and leaves 36 to 63 zero.
                    byte[] oldbyte = old.getBytes();
                    System.arraycopy(oldbyte, 0, data, 0, oldbyte.length);
                    byte[] curbyte = new1.getBytes();
                    System.arraycopy(curbyte, 0, data, 32, curbyte.length);

                    this.parent.advancedActivity.m_curCamera.sendIoCtrl(21, data, data.length);
                    // The new password is kept and the verified flag set as soon as the send call
                    // returns, with no reply from the camera checked here.
                    this.parent.advancedActivity.m_strTextBuffer = new1;
                    this.parent.advancedActivity.m_bVerifyPassed = true;
                }
                this.dialog.dismiss();
            }
        }
    }
}

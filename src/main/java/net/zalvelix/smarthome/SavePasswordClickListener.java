/*
 * Checks the three password fields and sends the change request with command 21 to the shared
 * device. Any failed check fills scopeView and scopeMsgView, shows verifyDialog and returns. The
 * reply arrives later as message 22 to PasswordMessageHandler, which reads the oldPassword set
 * here.
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Arrays;

class SavePasswordClickListener implements View.OnClickListener {
    final IPCSettingDevPass activity;

    SavePasswordClickListener(IPCSettingDevPass activityIn) {
        activity = activityIn;
    }

    public void onClick(View v) {
        // The view text goes into fields with other names: oldPasswordView into newPassword,
        // newPasswordView into confirmPassword, and confirmPasswordView into passwordInput; the
        // checks below use these field names.
        activity.newPassword = activity.oldPasswordView.getText().toString();
        activity.confirmPassword = activity.newPasswordView.getText().toString();
        activity.passwordInput = activity.confirmPasswordView.getText().toString();

        if (activity.newPassword.length() == 0 || activity.confirmPassword.length() == 0 || activity.passwordInput.length() == 0) {
            activity.scopeView.setText(activity.getResources().getString(R.string.tips));
            activity.scopeMsgView.setText(activity.getResources().getString(R.string.tips_all_field_can_not_empty));
            activity.verifyDialog.show();
            return;
        }

        // Length counts characters: "abc" is rejected, "abcd" through "abcdefgh" pass, and a
        // nine-character entry is rejected.
        if (activity.confirmPassword.length() < 4 || activity.confirmPassword.length() > 8) {
            activity.scopeView.setText(activity.getResources().getString(R.string.tips));
            activity.scopeMsgView.setText(activity.getResources().getString(R.string.change_device_passowrd_note));
            activity.verifyDialog.show();
            return;
        } 

        // The match is case-sensitive, so "Abcd" and "abcd" do not pass as equal.
        if (!activity.confirmPassword.equals(activity.passwordInput)) {
            activity.scopeView.setText(activity.getResources().getString(R.string.tips));
            activity.scopeMsgView.setText(activity.getResources().getString(R.string.tips_new_passwords_do_not_match));
            activity.verifyDialog.show();
            return;
        }

        if (ActivityLiveView_v3.currentDevice2 != null) {
            // 64-byte request: current password at offset 0, new password at offset 32
            byte[] data = new byte[64];
            Arrays.fill(data, (byte) 0);

            // Zero-filling leaves each string's tail empty, e.g. "1234" fills offsets 0 to 3 and
            // leaves 4 to 31 zero.
            byte[] bytes = activity.newPassword.getBytes();
            System.arraycopy(bytes, 0, data, 0, bytes.length);

            bytes = activity.confirmPassword.getBytes();
            System.arraycopy(bytes, 0, data, 32, bytes.length);

            ActivityLiveView_v3.currentDevice2.sendIoCtrl(21, data, data.length);
            // The sent password is kept so PasswordMessageHandler can store it once the device
            // accepts.
            activity.oldPassword = activity.confirmPassword;
        }
    }
}

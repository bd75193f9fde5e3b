/*
 * Checks the text typed into a dialog against the device's stored password, then sets the
 * activity's inputs, the device's security status and the enable box from the result.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final ActSecSetting setting;
    final EditText text;

    PasswordConfirmListener(ActSecSetting app, EditText t) {
        this.setting = app;
        this.text = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed text is compared as entered with no trimming, so surrounding spaces count
        // toward the match.
        String opword = this.text.getText().toString();
        // Comparison ignores case. A match disables the fields, clears brightness and turns the
        // password off. A mismatch re-checks the box and sets brightness to 1.
        if (opword.equalsIgnoreCase(this.setting.device.password)) {
            this.setting.firstPwdInput.setEnabled(false);
            this.setting.confirmPwdInput.setEnabled(false);
            this.setting.saveButton.setEnabled(false);
            // securityStatus is cleared before applyPassword(false) runs.
            this.setting.device.securityStatus = 0;
            this.setting.applyPassword(false);
        } else {
            // This branch never calls applyPassword; it only shows a toast and restores the
            // enabled inputs, the checked box and status 1.
            ToastHelper.show(this.setting, "Wrong Password!");
            this.setting.firstPwdInput.setEnabled(true);
            this.setting.confirmPwdInput.setEnabled(true);
            this.setting.saveButton.setEnabled(true);
            this.setting.enableCheckBox.setChecked(true);
            this.setting.device.securityStatus = 1;
        }
    }
}

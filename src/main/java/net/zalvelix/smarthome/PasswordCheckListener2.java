/*
 * Reacts to taps on the password enable box by enabling or disabling both password inputs and the
 * save button together.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

class PasswordCheckListener2 implements View.OnClickListener {
    final ActSecSetting setting;

    PasswordCheckListener2(ActSecSetting app) {
        this.setting = app;
    }

    @Override
    public void onClick(View v) {
        CheckBox enableCheckBox = ((CheckBox) v);

        if (enableCheckBox.isChecked()) {
            this.setting.firstPwdInput.setEnabled(true);
            this.setting.confirmPwdInput.setEnabled(true);
            this.setting.saveButton.setEnabled(true);
        } else {
            // Unchecking with securityStatus 0 disables the inputs directly. Any other status
            // opens showChecksecDialog instead and leaves the inputs as they were.
            if (this.setting.device.securityStatus == 0) {
                this.setting.firstPwdInput.setEnabled(false);
                this.setting.confirmPwdInput.setEnabled(false);
                this.setting.saveButton.setEnabled(false);
            } else {
                this.setting.showChecksecDialog();
            }
        }
    }
}

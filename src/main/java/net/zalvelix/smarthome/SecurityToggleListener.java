/*
 * Applies the password setting from the enable box on every click: checked calls
 * applyPassword(true) and unchecked calls applyPassword(false).
 */
package net.zalvelix.smarthome;

import android.view.View;

class SecurityToggleListener implements View.OnClickListener {
    final ActSecSetting setting;

    SecurityToggleListener(ActSecSetting app) {
        this.setting = app;
    }

    @Override
    public void onClick(View v) {
        if (this.setting.enableCheckBox.isChecked()) {
            this.setting.applyPassword(true);
        } else {
            this.setting.applyPassword(false);
        }
    }
}

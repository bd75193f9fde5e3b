/*
 * Toggles whether a password field shows its text. When the box is checked, the field uses
 * HideReturnsTransformationMethod, so the characters are visible. When unchecked, it uses
 * PasswordTransformationMethod to mask them. The owning panel is stored but not used here.
 */
package net.zalvelix.smarthome;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SettingPanel owner;
    final EditText passwordField;

    PasswordVisibilityListener(SettingPanel settingPanel, EditText editText) {
        this.owner = settingPanel;
        this.passwordField = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}

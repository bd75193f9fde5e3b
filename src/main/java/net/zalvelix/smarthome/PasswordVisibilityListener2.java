/*
 * Switches the PPPoE password and confirmation fields together between masked and plain text,
 * driven by the show-password switch in the PPPoE dialog.
 */
package net.zalvelix.smarthome;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final PppoeDialogClickListener parent;

    final EditText passwordField;

    final EditText confirmField;

    PasswordVisibilityListener2(PppoeDialogClickListener parent,
            EditText passwordField, EditText confirmField) {
        this.parent = parent;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields always receive the same input type: checked shows the text as a visible
        // password, and unchecked masks it again.
        if (isChecked) {
            this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}

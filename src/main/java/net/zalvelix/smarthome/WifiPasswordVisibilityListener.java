/*
 * Switches the password field between masked and readable text as the show-password checkbox
 * changes; the field keeps its text and only the way it is drawn changes.
 */
package net.zalvelix.smarthome;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class WifiPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final WifiManageClickListener parent;
    final EditText passwordEdit;

    WifiPasswordVisibilityListener(WifiManageClickListener parent, EditText passwordEdit) {
        this.parent = parent;
        this.passwordEdit = passwordEdit;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked masks each character through PasswordTransformationMethod; checked swaps in
        // HideReturnsTransformationMethod, which shows the typed text.
        if (!isChecked) {
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
    }
}

/*
 * OK handler of the password prompt: compares the typed text with the main camera's security
 * password, ignoring case, and only on a match closes the prompt and opens the section dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordDialogListener implements DialogInterface.OnClickListener {
    final ActivitySmartHome_v3 activity;
    final EditText passwordField;

    PasswordDialogListener(ActivitySmartHome_v3 activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    public void onClick(DialogInterface dialog, int which) {
        String value = passwordField.getText().toString();

        if (value.equalsIgnoreCase(activity.mainCamera.securityPassword)) {
            dialog.dismiss();
            activity.showSectionDialog(); //password matched
        } else {
            // On a mismatch this handler does not dismiss the dialog; it only shows the toast.
            ToastHelper.show(activity, "Wrong Password!");
        }
    }
}

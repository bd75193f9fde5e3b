/*
 * Checks the entered number by length before enabling the app setting. A length of 9 or 10
 * characters is sent through sendEnableAppSetting, and the dialog closes. Any other length keeps
 * the dialog open and shows an error alert.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class VerifySendClickListener implements View.OnClickListener {
    final VerifyDialogOpenListener parent;

    VerifySendClickListener(VerifyDialogOpenListener verifyDialogOpenListener) {
        this.parent = verifyDialogOpenListener;
    }

    @Override
    public void onClick(View v) {
        // Only the length is checked: "123456789" (9) passes, while "12345678" (8) and
        // "12345678901" (11) get the error alert.
        if (this.parent.activity.edtEmail.getText().length() >= 9
                && this.parent.activity.edtEmail.getText().length() <= 10) {
            this.parent.activity.sendEnableAppSetting(this.parent.activity
                    .edtEmail.getText().toString());
            this.parent.activity.tipsDialog.dismiss();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.parent.activity);
            dialogBuilder.setTitle(this.parent.activity.getString(R.string.tips));
            dialogBuilder.setMessage(this.parent.activity.getString(R.string.phone_style_error));
            dialogBuilder.setPositiveButton(R.string.btn_ok, new PhoneErrorOkListener(this));
            dialogBuilder.show();
        }
    }
}

/*
 * Send button handler of the verification-code dialog. A code shorter than six characters gets an
 * error alert and leaves the dialog open. Otherwise the text goes to the activity's
 * sendEnableAppCheck and the dialog closes.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class SendVerifyCodeClickListener implements View.OnClickListener {
    final VerifyCodeDialogClickListener parent;

    SendVerifyCodeClickListener(VerifyCodeDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // For example "12345" (5 characters) shows the error, while "123456" or anything longer is
        // sent as typed.
        if (this.parent.advancedActivity.verifyEditText.getText().length() < 6 && this.parent.advancedActivity.verifyEditText.getText().length() <= 6) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.parent.advancedActivity);
            dialog.setTitle(this.parent.advancedActivity.getString(R.string.tips));
            dialog.setMessage(this.parent.advancedActivity.getString(R.string.verfity_error));
            dialog.setPositiveButton(R.string.btn_ok, new VerifyErrorOkListener(this));
            dialog.show();
        } else {
            this.parent.advancedActivity.sendEnableAppCheck(this.parent.advancedActivity.verifyEditText.getText().toString());
            this.parent.advancedActivity.confirmDialog.dismiss();
        }
    }
}

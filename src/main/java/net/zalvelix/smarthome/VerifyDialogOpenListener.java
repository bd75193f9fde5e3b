/*
 * Builds and shows the phone-verify dialog on each click. It loads the layout into a new Dialog
 * stored in the activity's tipsDialog. It then saves the input field and both buttons into
 * activity fields and fills in the message text. The send and cancel listeners read those activity
 * fields later, so the fields are set before the buttons are wired.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class VerifyDialogOpenListener implements View.OnClickListener {
    final ActivitySettingAdvanced activity;

    VerifyDialogOpenListener(ActivitySettingAdvanced activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click creates a new dialog and replaces any earlier one in the field.
        this.activity.tipsDialog = new Dialog(activity);
        this.activity.tipsDialog.setContentView(R.layout.other_get_verify_dialog);

        activity.edtEmail = (EditText) activity.tipsDialog.findViewById(R.id.other_phone_verify);
        activity.btn_sent = (Button) activity.tipsDialog.findViewById(R.id.btn_sent);
        activity.btnClose = (Button) activity.tipsDialog.findViewById(R.id.btn_cancel);

        TextView msgView = (TextView) activity.tipsDialog.findViewById(R.id.other_open_scope_msg);
        String msg = activity.getResources().getString(R.string.other_open_scope_msg);
        msgView.setText(msg);

        activity.btn_sent.setOnClickListener(new VerifySendClickListener(this));
        activity.btnClose.setOnClickListener(new VerifyCancelClickListener(this));

        this.activity.tipsDialog.show();
    }
}

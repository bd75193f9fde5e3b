/*
 * Builds and shows the verification-code dialog, storing the dialog, its code field and both
 * buttons in the activity. Those fields are shared state. SendVerifyCodeClickListener reads the
 * code field, and both button listeners dismiss through confirmDialog, so the fields must be set
 * before either listener runs.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class VerifyCodeDialogClickListener implements View.OnClickListener {
    final ActivitySettingAdvanced advancedActivity;

    VerifyCodeDialogClickListener(ActivitySettingAdvanced activity) {
        this.advancedActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog replaces the stored one on each click, and the lookups below must follow
        // setContentView to find the layout's views.
        this.advancedActivity.confirmDialog = new Dialog(this.advancedActivity);
        this.advancedActivity.confirmDialog.setContentView(R.layout.other_get_verify_code_dialog);

        this.advancedActivity.verifyEditText = (EditText) this.advancedActivity.confirmDialog.findViewById(R.id.other_verify_code);
        this.advancedActivity.btn_sent = (Button) this.advancedActivity.confirmDialog.findViewById(R.id.btn_sent);
        this.advancedActivity.btnClose = (Button) this.advancedActivity.confirmDialog.findViewById(R.id.btn_cancel);

        TextView systemMsg = (TextView) this.advancedActivity.confirmDialog.findViewById(R.id.other_open_scope_msg);
        systemMsg.setText(this.advancedActivity.getResources().getString(R.string.other_input_verify_number));

        this.advancedActivity.btn_sent.setOnClickListener(new SendVerifyCodeClickListener(this));
        this.advancedActivity.btnClose.setOnClickListener(new VerifyCancelClickListener2(this));
        this.advancedActivity.confirmDialog.show();
    }
}

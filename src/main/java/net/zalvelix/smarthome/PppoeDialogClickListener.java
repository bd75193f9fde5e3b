/*
 * Opens the PPPoE settings dialog and wires its controls. The start switch shows or hides the
 * account section, the show-password switch unmasks both password fields, and the save button
 * closes the dialog. The dialog lives in the activity's mDialog field, which
 * PppoeSaveClickListener reads back later, so that field is state shared between the two classes.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * Builds and shows a new PPPoE settings dialog on each click, storing it in mDialog.
 */
class PppoeDialogClickListener implements View.OnClickListener {
    final ActivitySettingAdvanced advancedActivity;

    PppoeDialogClickListener(ActivitySettingAdvanced activity) {
        this.advancedActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.advancedActivity.mDialog = new Dialog(this.advancedActivity);
        this.advancedActivity.mDialog.setTitle(this.advancedActivity.getString(R.string.pppoeSettingTitle));
        this.advancedActivity.mDialog.setContentView(R.layout.pppoe_setting_dialog);

        // Views are looked up on the dialog only after setContentView, because before that the
        // dialog has no layout to search.
        LinearLayout configLayout = (LinearLayout) this.advancedActivity.mDialog.findViewById(R.id.pppoe_start_layout);
        Switch startSwitch = (Switch) this.advancedActivity.mDialog.findViewById(R.id.start_sw);
        Switch showPwdSwitch = (Switch) this.advancedActivity.mDialog.findViewById(R.id.pppoe_show_password_sw);
        EditText accountInput = (EditText) this.advancedActivity.mDialog.findViewById(R.id.pppoe_account);
        EditText passwordInput = (EditText) this.advancedActivity.mDialog.findViewById(R.id.pppoe_password);
        EditText confirmInput = (EditText) this.advancedActivity.mDialog.findViewById(R.id.pppoe_confirm_password);

        // The start switch's initial state is not set here, so whether the account section starts
        // visible depends on the layout.
        startSwitch.setOnCheckedChangeListener(new PppoeStartCheckListener(this, configLayout));
        showPwdSwitch.setOnCheckedChangeListener(new PasswordVisibilityListener2(this, passwordInput, confirmInput));
        Button saveBtn = (Button) this.advancedActivity.mDialog.findViewById(R.id.btn_save);
        // Save closes the dialog through mDialog, so it relies on the reference set above.
        saveBtn.setOnClickListener(new PppoeSaveClickListener(this));
        this.advancedActivity.mDialog.show();
    }
}

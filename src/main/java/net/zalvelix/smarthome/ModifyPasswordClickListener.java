/*
 * Builds and shows the change-password dialog with fields for the old password, the new one and
 * its confirmation. The fields and the dialog are handed to ModifyPasswordOkListener, which checks
 * them and sends the change. A fresh dialog is built on each click, so no input carries over
 * between openings.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ModifyPasswordClickListener implements View.OnClickListener {
    final ActivitySettingAdvanced advancedActivity;

    ModifyPasswordClickListener(ActivitySettingAdvanced advancedActivity) {
        this.advancedActivity = advancedActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this.advancedActivity).create();
        mAlertDialog.setTitle(R.string.dialog_ModifyDevPasswd);
        mAlertDialog.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater factory = mAlertDialog.getLayoutInflater();
        final View myView = factory.inflate(R.layout.modify_dev_passwd, null);
        // The layout brings its own OK and Cancel buttons, so no dialog buttons are set and
        // closing is left to the two listeners.
        mAlertDialog.setView(myView);

        EditText edtOld = (EditText) myView.findViewById(R.id.edtOldPassword);
        EditText edtNew1 = (EditText) myView.findViewById(R.id.edtNewPassword);
        EditText edtNew2 = (EditText) myView.findViewById(R.id.edtConfirmPassword);

        Button btnOK = (Button) myView.findViewById(R.id.btnOK);
        Button btnCancel = (Button) myView.findViewById(R.id.btnCancel);

        btnOK.setOnClickListener(new ModifyPasswordOkListener(this, edtOld, edtNew1, edtNew2, mAlertDialog));

        btnCancel.setOnClickListener(new ModifyPasswordCancelListener(this, mAlertDialog));

        mAlertDialog.show();
    }
}

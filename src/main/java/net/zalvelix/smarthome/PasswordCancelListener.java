/*
 * Pressing this dialog button puts the activity's enable box back to checked, then closes the
 * dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
    final ActSecSetting setting;

    PasswordCancelListener(ActSecSetting app) {
        this.setting = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.setting.enableCheckBox.setChecked(true);
        dialog.dismiss();
    }
}

/*
 * Asks the user to confirm formatting the camera's SD card. Confirming hands off to
 * FormatConfirmListener, which sends the command, and cancelling goes to FormatCancelListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class FormatSdcardClickListener implements View.OnClickListener {
    final ActivitySettingAdvanced advancedActivity;

    FormatSdcardClickListener(ActivitySettingAdvanced advancedActivity) {
        this.advancedActivity = advancedActivity;
    }

    @Override
    public void onClick(View v) {
        // The OK label sits on the negative button and Cancel on the positive one, so the confirm
        // listener is attached to the negative slot.
        new AlertDialog.Builder(this.advancedActivity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(this.advancedActivity.getText(R.string.tips))
                .setMessage(this.advancedActivity.getText(R.string.tips_format_sdcard_confirm))
                .setNegativeButton(this.advancedActivity.getText(R.string.btn_ok),
                        new FormatConfirmListener(this))
                .setPositiveButton(this.advancedActivity.getText(R.string.btn_cancel),
                        new FormatCancelListener(this)).show();
    }
}

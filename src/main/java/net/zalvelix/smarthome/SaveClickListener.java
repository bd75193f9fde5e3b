/*
 * Validates and saves the edited device. The name must be 1 to 32 characters, and with a schedule
 * enabled at least one day must be picked. A valid save shows a progress dialog, then starts
 * DirectSaveThread when no schedule is enabled or ConfirmedSaveThread when one is. That thread
 * stores the settings and closes the screen.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

// 儲存按鈕的 onClick listener
class SaveClickListener implements View.OnClickListener {
    final IPCSettingSwitchEdit settingSwitchEdit;
    SaveClickListener(IPCSettingSwitchEdit activityEdit) {
        this.settingSwitchEdit = activityEdit;
    }
    public void onClick(View v) {
        // Read once up front; this result is the day check used by every branch below.
        boolean prevDayChecked = settingSwitchEdit.readOptionBoxes();
        // A 33-character name is refused here, while 32 passes on.
        if (settingSwitchEdit.textInput.length() > 32) {
            // 超過 32 字元，無法儲存
            settingSwitchEdit.showMessage(settingSwitchEdit.getResources().getString(
                    R.string.dev_name_too_long));
        } else if (settingSwitchEdit.textInput.length() == 0) {
            // 輸入為空白，無法儲存
            settingSwitchEdit.showMessage(settingSwitchEdit.getResources().getString(
                    R.string.dev_name_cannot_be_null));
            // Restores the device's current name so the field is not left blank after the notice.
            settingSwitchEdit.textInput.setText(settingSwitchEdit.device.getName());
        } else {
            // 設定可以儲存
            settingSwitchEdit.device.setKey(settingSwitchEdit.roomId);
            if (settingSwitchEdit.enableCheck.isChecked() == true && prevDayChecked == false) {
                // 要設定定時，但沒有設星期
                settingSwitchEdit.showMessage(settingSwitchEdit.getResources().getString(
                        R.string.at_least_one_week_day));
            } else if (settingSwitchEdit.enableCheck.isChecked() == false) {
                // 沒有設定定時，直接儲存
                settingSwitchEdit.progressDialog = ProgressDialog.show(settingSwitchEdit, null,
                        settingSwitchEdit.getString(R.string.settings_saving));
                new DirectSaveThread(this).start();
            } else if (prevDayChecked == false) {
                // 有定時，但沒有設星期
                settingSwitchEdit.showMessage(settingSwitchEdit.getResources().getString(
                        R.string.at_least_one_week_day));
            } else {
                // 有定時，且有設星期，組出提醒訊息（未顯示）後儲存
                AlertDialog.Builder alert = new AlertDialog.Builder(settingSwitchEdit);
                StringBuffer msg = new StringBuffer();
                // The text lists each checked day, Sunday first, then the start~end range.
                msg.append("依照您目前的設定，此電器將會在每星期 ");
                if (settingSwitchEdit.option0Checked)
                    msg.append("日,");
                if (settingSwitchEdit.option1Checked)
                    msg.append("一,");
                if (settingSwitchEdit.option2Checked)
                    msg.append("二,");
                if (settingSwitchEdit.option3Checked)
                    msg.append("三,");
                if (settingSwitchEdit.option4Checked)
                    msg.append("四,");
                if (settingSwitchEdit.option5Checked)
                    msg.append("五,");
                if (settingSwitchEdit.option6Checked)
                    msg.append("六,");
                // Drops the comma after the last day appended, e.g. '一,三,' becomes '一,三'.
                msg.setLength(msg.length() - 1);
                msg.append("的 ");
                // Start and end are the seconds values set by the time picker listeners, turned
                // back into text by formatSeconds.
                msg.append(settingSwitchEdit.formatSeconds(settingSwitchEdit.startTime));
                msg.append("~");
                msg.append(settingSwitchEdit.formatSeconds(settingSwitchEdit.endTime));
                alert.setTitle("* 請注意 *").setMessage(msg.toString());
                // Same order as the direct path: dialog first, then the thread that dismisses it.
                settingSwitchEdit.progressDialog = ProgressDialog.show(settingSwitchEdit, null,
                        settingSwitchEdit.getString(R.string.settings_saving));
                new ConfirmedSaveThread(this).start();
            }
        }
    }
}

/*
 * Handles the edit screen's close, back, start-time and end-time controls. Close and back leave
 * with result 0. Each time field opens a picker dialog seeded with the field's current text. The
 * picker's OK button hands the picked time to StartTimeConfirmListener or EndTimeConfirmListener,
 * which update the field and its seconds value.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

// 頁面上面的下拉式選單、確定與取消鈕的 onClick listener
class NavClickListener implements View.OnClickListener {
    final IPCSettingSwitchEdit settingSwitchEdit;
    NavClickListener(IPCSettingSwitchEdit activityEdit) {
        this.settingSwitchEdit = activityEdit;
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yc_btn_close:
            case R.id.yc_btn_back: {
                Intent intent = new Intent();
                // Result 0 with an empty intent, the same code the save threads return when
                // saveSettings fails.
                settingSwitchEdit.setResult(0, intent);
                settingSwitchEdit.finish();
                break;
            }
            case R.id.txt_start_timectrl: {
                // Flag 1 marks the start field, while the end field passes 2 to the same picker
                // builder.
                View v2 = settingSwitchEdit.createTimePickerView(settingSwitchEdit.startTimeView.getText().toString(), 1);
                String str_timectrl_title = settingSwitchEdit.getResources().getString(R.string.yc_scene_time_select);
                String str_btn_ok = settingSwitchEdit.getResources().getString(R.string.btn_ok);
                String str_btn_cancel = settingSwitchEdit.getResources().getString(R.string.btn_cancel);
                new AlertDialog.Builder(settingSwitchEdit)
                        .setTitle(str_timectrl_title)
                        .setView(v2)
                        .setNegativeButton(str_btn_ok, 
                        		new StartTimeConfirmListener(this))
                        .setPositiveButton(str_btn_cancel, null)
                        .show();
                break;
            }
            case R.id.txt_end_timectrl: {
                View v3 = settingSwitchEdit.createTimePickerView(settingSwitchEdit.endTimeView.getText().toString(), 2);
                String str_timectrl_title = settingSwitchEdit.getResources().getString(R.string.yc_scene_time_select);
                String str_btn_ok = settingSwitchEdit.getResources().getString(R.string.btn_ok);
                String str_btn_cancel = settingSwitchEdit.getResources().getString(R.string.btn_cancel);
                new AlertDialog.Builder(settingSwitchEdit)
                        .setTitle(str_timectrl_title)
                        .setView(v3)
                        .setNegativeButton(str_btn_ok, 
                        		new EndTimeConfirmListener(this))
                        .setPositiveButton(str_btn_cancel, null)
                        .show();
                break;
            }
            // Any other view id is ignored.
            default:
                break;
        }
    }
}

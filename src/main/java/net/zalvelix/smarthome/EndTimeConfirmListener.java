/*
 * Applies the time chosen in the end-time picker. It shows the picked text and stores it as a
 * number of seconds in endTime.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

// 時間選單的 onClick listener，標籤為結束時間
class EndTimeConfirmListener implements DialogInterface.OnClickListener {
    final NavClickListener settingsClickListener;
    EndTimeConfirmListener(NavClickListener navClickListener) {
        this.settingsClickListener = navClickListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        int[] time = new int[5];
        String text = settingsClickListener.settingSwitchEdit.timePicker.getTimeText();
        settingsClickListener.settingSwitchEdit.parseHourMinute(text, time);
        settingsClickListener.settingSwitchEdit.endTimeView.setText(text);
        // Only the first two parsed slots count, as hours and minutes. If parsing yields 22 and
        // 15, endTime becomes 22*3600 + 15*60 = 80100.
        settingsClickListener.settingSwitchEdit.endTime = time[0] * 60 * 60 + time[1] * 60;
    }
}

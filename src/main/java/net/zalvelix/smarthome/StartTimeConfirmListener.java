/*
 * Applies the time chosen in the start-time picker. It shows the picked text and stores it as
 * seconds in startTime, which SaveClickListener later formats into its message.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

// 時間選單的 onClick listener，標籤為開始時間
class StartTimeConfirmListener implements DialogInterface.OnClickListener {
    final NavClickListener settingsClickListener;
    StartTimeConfirmListener(NavClickListener navClickListener) {
        this.settingsClickListener = navClickListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        settingsClickListener.settingSwitchEdit.startTimeView
                .setText(settingsClickListener.settingSwitchEdit.timePicker.getTimeText());
        int[] time = new int[5];
        String text = settingsClickListener.settingSwitchEdit.timePicker.getTimeText();
        settingsClickListener.settingSwitchEdit.parseHourMinute(text, time);
        settingsClickListener.settingSwitchEdit.startTimeView.setText(text);
        // Only hours and minutes count. If parsing yields 8 and 5, startTime becomes 8*3600 + 5*60
        // = 29100.
        settingsClickListener.settingSwitchEdit.startTime = time[0] * 60 * 60 + time[1] * 60;
    }
}

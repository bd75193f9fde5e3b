/*
 * Handles the back, save and time buttons of the scene timer editor. Back cancels the scene
 * request and finishes the screen. Save shows a saving dialog, starts a delay thread, sends the
 * scene data and sets result 0, without checking the name or any changes. The time button seeds a
 * picker from the time field or the current clock, and a date confirm listener takes the OK
 * choice.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

import java.util.Calendar;

/**
 * Button listener for {@link IPCSettingSceneTimerEdit}.
 */
class SceneTimerEditButtonListener implements View.OnClickListener {

	final IPCSettingSceneTimerEdit timerEdit;

	SceneTimerEditButtonListener(IPCSettingSceneTimerEdit timerEdit) {
		this.timerEdit = timerEdit;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.yc_btn_back:
			timerEdit.cancelSceneRequest();
			timerEdit.finish();
			break;
		case R.id.tv_btn_save:
			timerEdit.progressDialog = ProgressDialog.show(timerEdit, null, timerEdit.getString(R.string.settings_saving));
			// The delay thread starts before sendSceneData, so it runs while the data is being
			// sent.
			new CloseDelayThread(this).start();
			timerEdit.sendSceneData();
			Intent mIntent = new Intent();
			timerEdit.setResult(0, mIntent);
			break;
		case R.id.txt_timectrl:
			int month = -1;
			int day = -1;
			int hour = -1;
			int minute = -1;
			int year = -1;
			int[] dateTimeArray = new int[5];
			Calendar cal = Calendar.getInstance();

			String timeText = timerEdit.timeText.getText().toString();

			// Schedule type 1 parses a full date and time from text that starts with a digit,
			// lowering the month by one for Calendar's zero-based months. Otherwise it takes the
			// current date and time.
			if (timerEdit.scheduleType == 1) {
				char c = timeText.charAt(0);

				boolean parseSuccess = false;
				if (c >= '0' && c <= '9') {
					parseSuccess = timerEdit.parseDateTime(timeText, dateTimeArray);
				}
				if (parseSuccess) {
					year = dateTimeArray[0];
					month = dateTimeArray[1] - 1;
					day = dateTimeArray[2];
					hour = dateTimeArray[3];
					minute = dateTimeArray[4];
				} else {
					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH);
					day = cal.get(Calendar.DATE);
					hour = cal.get(Calendar.HOUR_OF_DAY);
					minute = cal.get(Calendar.MINUTE);
				}
			} else if (timerEdit.scheduleType == 2) {
				// Schedule type 2 reads "HH:mm" by position, so "21:05" gives 21 and 5. If parsing
				// fails it falls back to the clock, and any other type leaves every value at -1.
				char c = timeText.charAt(0);
				boolean parseSuccess = false;
				if (c >= '0' && c <= '9') {
					String parseHour = timeText.substring(0, 2);
					String parseMinute = timeText.substring(3, 5);
					try {
						int int_parseHour = Integer.parseInt(parseHour);
						int int_parseMinute = Integer.parseInt(parseMinute);
						parseSuccess = true;
						hour = int_parseHour;
						minute = int_parseMinute;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				if (parseSuccess == false) {
					hour = cal.get(Calendar.HOUR_OF_DAY);
					minute = cal.get(Calendar.MINUTE);
				}
			}
			LayoutInflater inflater = LayoutInflater.from(timerEdit);
			View pickerView = inflater.inflate(R.layout.timepicker, null);
			TimeDisplayHelper tdHelper = new TimeDisplayHelper(timerEdit);
			// The picker uses type 0 only for schedule type 1, and type 3 for every other value.
			int type = 0;
			if (timerEdit.scheduleType != 1) {
				type = 3;
			}
			timerEdit.timeWheel = new TimePickerView(pickerView, type, timerEdit.dateTimeStrings);
			timerEdit.timeWheel.screenHeight = tdHelper.getScreenHeight();
			timerEdit.timeWheel.setTime(year, month, day, hour, minute);
			String part_timedelay = timerEdit.getResources().getString(R.string.yc_scene_time_select);
			String okText = timerEdit.getResources().getString(R.string.btn_ok);
			String cancelText = timerEdit.getResources().getString(R.string.btn_cancel);
			// OK is on the negative button. Cancel has no listener, so it only closes the dialog.
			new AlertDialog.Builder(timerEdit).setTitle(part_timedelay).setView(pickerView).setNegativeButton(okText, new DateConfirmListener(this)).setPositiveButton(cancelText, null).show();
			break;
		}
	}
}

/*
 * Handles the scene editor's back, save, delete and time buttons in one click method. Each click
 * first compares the name field with the name the screen opened with, and sets the screen's shared
 * contentChanged flag when they differ, so that back can offer to discard edits. Save and delete
 * show a progress dialog, start a thread that dismisses it and finishes the screen after about a
 * second, send the request and set result 0. Delete first goes through a confirmation dialog whose
 * listeners get this object. The time button seeds a picker from the time field or the clock, and
 * a time-picker listener takes the chosen value.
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
 * Button listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditButtonListener implements View.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditButtonListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(View view) {
		// The names are compared character by character. A length mismatch or any differing
		// position marks the content as changed; for example, "Hall" against "Hal" differs in
		// length, and "Hall" against "Hell" matches only 3 of 4. The flag is only ever set here,
		// never cleared, so once a change is seen it stays.
		char[] changedChars = editScene.sceneWordEdit.getText().toString().toCharArray();
		char[] oldChars = editScene.originalName.toCharArray();
		if (changedChars.length != oldChars.length) {
			editScene.contentChanged = true;
		} else {
			int similar = 0;
			for (int i = 0; i < oldChars.length; i++) {
				if (oldChars[i] == changedChars[i]) {
					similar++;
				}
			}
			if (similar != oldChars.length) {
				editScene.contentChanged = true;
			}
		}
		boolean isContentChanged = editScene.contentChanged;
		switch (view.getId()) {
		case R.id.yc_btn_back:
			// Scene types 3 and 4 look only at the flag, while other types also count the action
			// list adapter's modified flag. Leaving with no change always unregisters the session
			// before finishing.
			if (editScene.sceneType == 3 || editScene.sceneType == 4) {
				if (isContentChanged) {
					editScene.confirmGiveUp();
				} else {
					editScene.unregisterSession();
					editScene.finish();
				}
			} else if (((SceneEditAdapter) editScene.actionListView.getAdapter()).modified || isContentChanged) {
				editScene.confirmGiveUp();
			} else {
				editScene.unregisterSession();
				editScene.finish();
			}
			break;
		case R.id.tv_btn_save:
			editScene.title = editScene.sceneWordEdit.getText().toString();
			// Empty names, names made only of whitespace, or longer than 28 characters once
			// trimmed, e.g. 29, show an error and are not saved.
			if (editScene.title.isEmpty()) {
				editScene.showErrorDialog(editScene.getResources().getString(R.string.please_name_the_scene));
				return;
			} else if (editScene.title.replaceAll("\\s", "").trim().equals("")) {
				editScene.showErrorDialog(editScene.getResources().getString(R.string.scene_name_cannot_be_all_space));
				return;
			} else if (editScene.title.trim().length() > 28) {
				editScene.showErrorDialog(editScene.getResources().getString(R.string.please_shortCut_the_name));
				return;
			}
			// The closing thread starts before saveScene, so the screen dismisses the dialog and
			// finishes about a second later whatever the save does.
			editScene.progressDialog = ProgressDialog.show(editScene, null, editScene.getString(R.string.settings_saving));
			new SceneEditSaveThread(this).start();
			editScene.saveScene();
			Intent mIntent = new Intent();
			editScene.setResult(0, mIntent);
			break;
		case R.id.tv_btn_del:// 删除场景
			AlertDialog.Builder builder = new AlertDialog.Builder(editScene);
			// 设置对话框标题
			builder.setTitle(editScene.getText(R.string.fsk_scene_del_title));
			builder.setMessage(editScene.getText(R.string.fsk_scene_del_content));
			// Confirm is wired to the negative button and cancel to the positive one, so the
			// button labelled OK is the one that deletes.
			builder.setNegativeButton(editScene.getText(R.string.btn_ok), new SceneEditDeleteConfirmListener(this));
			builder.setPositiveButton(R.string.btn_cancel, new SceneEditCancelListener(this));
			AlertDialog dlg = builder.create();
			dlg.show();
			break;
		case R.id.txt_timectrl:
			int month = -1;
			int day = -1;
			int hour = -1;
			int minute = -1;
			int year = -1;
			int[] dateTimeArray = new int[5];
			Calendar cal = Calendar.getInstance();

			String timeText = editScene.timeCtrlText.getText().toString();
			// Mode 1 holds a full date and time. Text that starts with a digit is parsed into five
			// ints, and the month is lowered by one because Calendar months count from 0, so a
			// parsed 3 becomes 2. Otherwise the current date and time are used.
			if (editScene.scheduleMode == 1) {
				char c = timeText.charAt(0);

				boolean parseSuccess = false;
				if (c >= '0' && c <= '9') {
					parseSuccess = editScene.parseDateTimeArray(timeText, dateTimeArray);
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
			} else if (editScene.scheduleMode == 2) {
				// Mode 2 reads the hour from characters 0 and 1 and the minute from 3 and 4, so
				// "07:45" gives 7 and 45. A non-digit start or unparsable digits fall back to the
				// clock's hour and minute. Any other mode leaves every value at -1.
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
			LayoutInflater inflater = LayoutInflater.from(editScene);
			View pickerView = inflater.inflate(R.layout.timepicker, null);
			TimeDisplayHelper tdHelper = new TimeDisplayHelper(editScene);
			// The picker gets type 0 only for the dated mode 1, and type 3 for every other mode.
			int type = 3;
			if (editScene.scheduleMode == 1) {
				type = 0;
			}

			editScene.timeSelector = new TimePickerView(pickerView, type, editScene.dateTimeStrings);
			editScene.timeSelector.screenHeight = tdHelper.getScreenHeight();
			editScene.timeSelector.setTime(year, month, day, hour, minute);
			String part_timedelay = editScene.getResources().getString(R.string.yc_scene_time_select);
			String okText = editScene.getResources().getString(R.string.btn_ok);
			String cancelText = editScene.getResources().getString(R.string.btn_cancel);
			new AlertDialog.Builder(editScene).setTitle(part_timedelay).setView(pickerView).setNegativeButton(okText, new SceneEditTimePickerListener(this)).setPositiveButton(cancelText, null).show();
			// The flag is set as soon as the picker opens, even if the user then cancels.
			editScene.contentChanged = true;
			break;
		}
	}
}

/*
 * Handles the alarm zone edit screen's toolbar: back and close unregister the activity's callback
 * and finish it, delete asks for confirmation through a dialog whose yes choice runs
 * AlarmZoneDeleteListener, and save checks the form, copies it into the activity's alarm object
 * and sends it to the selected device. Delete and save act only when there is a current alarm and
 * ActivityLiveView_v3.currentDevice2 is set. A save that passes its checks shows a progress dialog
 * and starts SaveFinishThread, so the screen closes about a second later whatever the send
 * returns.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class AlarmEditClickListener implements View.OnClickListener {

	final IPCSettingAlarmEdit activity;

	AlarmEditClickListener(IPCSettingAlarmEdit settingAlarmEdit) {
		super();
		this.activity = settingAlarmEdit;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yc_btn_back:
			activity.unregisterCallback();
			activity.finish();
			break;
		// The message reads the delete text, then the zone name in quotes and a question mark. The
		// yes label sits on the negative button and the no label on the positive one, so the
		// negative button is the one that deletes.
		case R.id.yc_btn_del:
			if (activity.alarm != null && ActivityLiveView_v3.currentDevice2 != null) {
				StringBuffer msgString = new StringBuffer();
				msgString.append(activity.getText(R.string.tips_del2));
				msgString.append(" '");
				msgString.append(activity.alarm.getName());
				msgString.append("' ?");

				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
						.setTitle(activity.getText(R.string.tips_del1))
						.setMessage(msgString.toString())
						.setNegativeButton(activity.getText(R.string.btn_yes),
								new AlarmZoneDeleteListener(this))
						.setPositiveButton(activity.getText(R.string.btn_no),
								new AlarmEditCancelListener(this));
				builder.show();
			}
			break;
		case R.id.yc_btn_close:
			activity.unregisterCallback();
			activity.finish();
			break;
		case R.id.yc_btn_save:
			if (activity.alarm != null && ActivityLiveView_v3.currentDevice2 != null) {
				AlarmEditAdapter adapter = ((AlarmEditAdapter) activity.settingList
						.getAdapter());
				// The name is trimmed only for this emptiness check; the name stored below is the
				// untrimmed text.
				String text = activity.alarmNameEdit.getText().toString().trim();
				// An empty name, or for device types 120, 121 and 123 an empty threshold, shows a
				// message dialog and breaks out of the switch before the progress dialog starts
				// and before the alarm object changes.
				if ("".equals(text)) {
					AlertDialog.Builder b = new AlertDialog.Builder(activity);
					b.setMessage(R.string.dev_name_empty);
					b.setNeutralButton(activity.getText(R.string.btn_ok),
							new DevNameEmptyListener2(this));
					b.show();
					break;
				}

				// The threshold must not be empty for these values
	            if ((activity.alarm.getDeviceType() == 120 || 
	                    activity.alarm.getDeviceType() == 121 || 
	                    activity.alarm.getDeviceType() == 123) && 
	                    activity.thresholdEdit.getText().toString().length() == 0) {
	                AlertDialog.Builder b = new AlertDialog.Builder(activity);
	                b.setMessage(R.string.threshold_empty);
	                b.setNeutralButton(activity.getText(R.string.btn_ok),
							new ThresholdEmptyListener(this));
	                b.show();
	                break;
	            }
	            
				// From here the progress dialog and SaveFinishThread are running, so the activity
				// finishes about one second later even if a later step breaks out.
				activity.progressDialog = ProgressDialog.show(activity, null,
						activity.getString(R.string.settings_saving));
				(new SaveFinishThread(AlarmEditClickListener.this)).start();

				activity.alarm.setName(activity.alarmNameEdit
						.getText().toString());
				activity.alarm.setInterval(activity.roomId);

				 if ((activity.alarm.getDeviceType() == 120 || 
                         activity.alarm.getDeviceType() == 121 || 
                         activity.alarm.getDeviceType() == 123)) {
				     // This runs only for the same device types checked above, so the text is not
				     // empty here.
				     int threshold = Integer.parseInt(activity.thresholdEdit.getText().toString());
	                 activity.alarm.setDelay(threshold);
				 }
				 
				// The cast keeps only the low eight bits of durationIndex; for example 3 is stored
				// as 3, while 256 would be stored as 0.
				activity.alarm.setScale((byte) activity.durationIndex);
				// Set alarmzone enabled
				activity.alarm.setActive(adapter.getAlarmEnabled());

				// Set alarmzone settings
				activity.alarm.setOptionA(adapter.getSoundEnabled());
				// Option A takes the sound flag, B motion, C push and D record, each as last set
				// on the adapter.
				activity.alarm.setOptionB(adapter.getMotionEnabled());
				activity.alarm.setOptionC(adapter.getPushEnabled());
				activity.alarm.setOptionD(adapter.getRecordEnabled());
				
				// The level is replaced only when resultHolder[0] is zero or more; otherwise the
				// alarm keeps the level it was loaded with.
				if (activity.resultHolder[0] >= 0) {
				    // The camera position: the level takes the zone's own id, as in the ECO and
				    // health editors (the max value byte is the zone's away-mode flag).
				    activity.alarm.setLevel(activity.alarm.getMinValue());
                }

				// The target is looked up in ActivityMain.allDevices by selectedIndex, not taken
				// from currentDevice2; a negative index shows a toast and sends nothing.
				int nIndex = ActivityMain.selectedIndex;
				if (nIndex < 0) {
					ToastHelper.show(
							activity,
							activity.getResources().getString(
									R.string.yc_err_invalid_index));
					break;
				}

				P2PDevice device = ActivityMain.allDevices.get(nIndex);
				// The whole alarm is serialised with toBytes and sent as command 205; a negative
				// result opens IOS_Dialog and unregisters the callback.
				byte[] aryDeviceSettings = activity.alarm.toBytes();
				int sendIoCtrl = device.sendIoCtrl(205, aryDeviceSettings,
						aryDeviceSettings.length);
				if (sendIoCtrl < 0) {
					activity.startActivity(new Intent(activity,
							IOS_Dialog.class));
					activity.unregisterCallback();
				}
			}
			break;
		default:
			break;
		}
	}

}

/*
 * Handles the buttons of the add-remote screen, reading and writing state held on
 * IPCSettingRemoteCtrlAdd. Save first checks that a type and a brand are chosen; its first press
 * then starts training through sendTrainCode, and its second press saves and closes. Once training
 * has started, train, prev and next pick a code for the current step by deviceType and send it as
 * a schedule frame to the selected device. A failed send opens IOS_Dialog, and an unset device
 * index shows a toast. Close and back report the saved index, when one exists, before leaving.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.p2p.frame.ScheduleFrame;

class RemoteCtrlAddClickListener implements View.OnClickListener {

	final IPCSettingRemoteCtrlAdd activity;
	
	RemoteCtrlAddClickListener(IPCSettingRemoteCtrlAdd addActivity)
	{
		activity = addActivity;
	}

	@Override
	public void onClick(View view) {
		Vibrator vibrator;
		AlertDialog.Builder builder;
    	
		switch (view.getId())
		{
		case R.id.btn_train:
			// pendingIndex stays -1 until the first save press starts training, so training
			// buttons pressed before that only show a notice.
			if (activity.pendingIndex == -1)
			{
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.sorry_title));
				builder.setMessage(activity.getString(R.string.start_train_title));
				builder.setPositiveButton(R.string.btn_ok, null);
				builder.show();
				break;
			}
			vibrator = (Vibrator)activity.getApplication().getSystemService("vibrator");
			vibrator.vibrate(250L);
			// Types 0 and 2 look the code up from brand and step, and 1 always uses 0. Any other
			// value, such as the 4 set for fans in RemoteCtrlAddTypeListener, gives -1, so nothing
			// is sent.
			switch (activity.deviceType)
			{
			case 0:
				activity.sendIndex = IPCSettingRemoteCtrl.runIrCommand(activity.remoteCode, activity.trainStep);
				break;
			case 1:
				activity.sendIndex = 0;
				break;
			case 2:
				activity.sendIndex = IPCSettingRemoteCtrl.lookupIrCode(activity.remoteCode, activity.trainStep);
				break;
			default:
				activity.sendIndex = -1;
			}
			if (activity.sendIndex != -1)
			{
				byte[] frame = ScheduleFrame.buildScheduleFrame(activity.savedIndex, activity.deviceType, activity.remoteCode, activity.trainStep, activity.sendIndex);
				if (ActivityMain.selectedIndex >= 0)
				{
					// A non-negative result ends the click; a negative one opens IOS_Dialog and
					// calls unregisterListener.
					if (ActivityMain.allDevices.get(ActivityMain.selectedIndex).sendIoCtrl(150, frame, frame.length) >= 0)
						break;
					Intent intent = new Intent(activity, IOS_Dialog.class);
					activity.startActivity(intent);
					activity.unregisterListener();
					break;
				}
				// Reached only when no device is selected (index below zero).
				String errorText = activity.getResources().getString(R.string.yc_err_invalid_index);
				ToastHelper.show(activity, errorText);
			}
			break;
		case R.id.yc_btn_prev:
			if (activity.pendingIndex == -1)
			{
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.sorry_title));
				builder.setMessage(activity.getString(R.string.start_train_title));
				builder.setPositiveButton(R.string.btn_ok, null);
				builder.show();
				break;
			}
			// Steps run from 0 to trainTotal - 1; at step 0, prev does nothing, with no vibration
			// and no send.
			if (activity.trainStep > 0)
			{
				activity.trainStep = (-1 + activity.trainStep);
				activity.refreshTrainNumber();
				Vibrator stepVibrator = (Vibrator)activity.getApplication().getSystemService("vibrator");
				stepVibrator.vibrate(250L);
				switch (activity.deviceType)
				{
				case 0:
					activity.sendIndex = IPCSettingRemoteCtrl.runIrCommand(activity.remoteCode, activity.trainStep);
					break;
				case 1:
					activity.sendIndex = 0;
					break;
				case 2:
					activity.sendIndex = IPCSettingRemoteCtrl.lookupIrCode(activity.remoteCode, activity.trainStep);
					break;
				default:
					activity.sendIndex = -1;
				}
				if (activity.sendIndex != -1)
				{
					byte[] frame = ScheduleFrame.buildScheduleFrame(activity.savedIndex, activity.deviceType, activity.remoteCode, activity.trainStep, activity.sendIndex);
					if (ActivityMain.selectedIndex >= 0)
					{
						if (ActivityMain.allDevices.get(ActivityMain.selectedIndex).sendIoCtrl(150, frame, frame.length) >= 0)
							break;
						Intent intent = new Intent(activity, IOS_Dialog.class);
						activity.startActivity(intent);
						activity.unregisterListener();
						break;
					}
					String errorText = activity.getResources().getString(R.string.yc_err_invalid_index);
					ToastHelper.show(activity, errorText);
				}
			}
			break;
		case R.id.yc_btn_next:
			if (activity.pendingIndex == -1)
			{
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.sorry_title));
				builder.setMessage(activity.getString(R.string.start_train_title));
				builder.setPositiveButton(R.string.btn_ok, null);
				builder.show();
				break;
			}
			// With trainTotal 10 the last step is 9, so next advances only while trainStep is 8 or
			// less.
			if (activity.trainStep < -1 + activity.trainTotal)
			{
				activity.trainStep = (1 + activity.trainStep);
				activity.refreshTrainNumber();
				Vibrator stepVibrator = (Vibrator)activity.getApplication().getSystemService("vibrator");
				stepVibrator.vibrate(250L);
				switch (activity.deviceType)
				{
				case 0:
					activity.sendIndex = IPCSettingRemoteCtrl.runIrCommand(activity.remoteCode, activity.trainStep);
					break;
				case 1:
					activity.sendIndex = 0;
					break;
				case 2:
					activity.sendIndex = IPCSettingRemoteCtrl.lookupIrCode(activity.remoteCode, activity.trainStep);
					break;
				default:
					activity.sendIndex = -1;
				}
				if (activity.sendIndex != -1)
				{
					byte[] frame = ScheduleFrame.buildScheduleFrame(activity.savedIndex, activity.deviceType, activity.remoteCode, activity.trainStep, activity.sendIndex);
					if (ActivityMain.selectedIndex >= 0)
					{
						if (ActivityMain.allDevices.get(ActivityMain.selectedIndex).sendIoCtrl(150, frame, frame.length) >= 0)
							break;
						Intent intent = new Intent(activity, IOS_Dialog.class);
						activity.startActivity(intent);
						activity.unregisterListener();
						break;
					}
					String errorText = activity.getResources().getString(R.string.yc_err_invalid_index);
					ToastHelper.show(activity, errorText);
				}
			}
			break;

		case R.id.yc_btn_save:
			// The checks run in the order type, brand, training, so only the first missing choice
			// is reported.
			if (activity.selectedType == -1)
			{
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.select_type_first));
				builder.setMessage(activity.getString(R.string.select_type_first));
				builder.setPositiveButton(R.string.btn_ok, null);
				builder.show();
				break;
			}
			if (activity.remoteCode == -1)
			{
				builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.select_brand_first));
				builder.setMessage(activity.getString(R.string.select_brand_first));
				builder.setPositiveButton(R.string.btn_ok, null);
				builder.show();
				break;
			}
			// First press: start training and relabel the button; pendingIndex 0 then lets the
			// training buttons and the next save press through.
			if (activity.pendingIndex == -1)
			{
				activity.sendTrainCode();
				activity.pendingIndex = 0;
				activity.saveButton.setText(R.string.txt_btn_save);
				break;
			}
			// Second press: send the edited remote, unregister the listener and close the screen.
			activity.sendEditCommand();
			activity.unregisterListener();
			activity.finish();
			break;
		case R.id.yc_btn_elec_direction:
			String s = activity.remoteText.getText().toString();
			// savedIndex is passed to SnapAdjustDialog unchecked, unlike close and back, which
			// test it for -1.
			int i = activity.savedIndex;
			new SnapAdjustDialog(activity, s, i).show();
			break;
		case R.id.yc_btn_close:
			// Close and back behave the same: they report the stored remote's index only when
			// savedIndex is not -1, then unregister and finish.
			if (activity.savedIndex != -1)
				activity.sendRemoteIndex();
			activity.unregisterListener();
			activity.finish();
			break;
		case R.id.yc_btn_back:
			if (activity.savedIndex != -1)
				activity.sendRemoteIndex();
			activity.unregisterListener();
			activity.finish();
			break;
		}
	}

}

/*
 * Handles the buttons of the edit-remote screen against the DevicePacket held in
 * IPCSettingRemoteCtrlEdit.command. Save starts a one-second RemoteCtrlEditSaveThread that closes
 * the screen; meanwhile it updates the packet and sends it to ActivityLiveView_v3.currentDevice2.
 * Delete asks for confirmation and hands off to RemoteCtrlEditDeleteListener. Train, prev and next
 * choose a code for step trainCurrent by deviceType and send it as a schedule frame to the device
 * at ActivityMain.selectedIndex. A failed send opens IOS_Dialog and calls unregisterListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ScheduleFrame;

/**
 * Buttons handler
 *
 */

class RemoteCtrlEditClickListener implements View.OnClickListener  {

	final IPCSettingRemoteCtrlEdit activity;

	RemoteCtrlEditClickListener(IPCSettingRemoteCtrlEdit editActivity)
	{
		activity = editActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.yc_btn_back:
			activity.unregisterListener();
			activity.finish();
			break;
		case R.id.yc_btn_close:
			activity.unregisterListener();
			activity.finish();
			break;
		case R.id.yc_btn_save:
	        // A blank name starts the save thread with no progress dialog;
	        // RemoteCtrlEditSaveThread checks for null before dismissing.
	        if ("".equals(activity.remoteText.getText().toString().trim())) { // empty Remote name
	        	activity.command.setName(activity.command.getName());
	            new RemoteCtrlEditSaveThread(this).start();
	        } else {
	        	activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.settings_saving));
	            // The thread waits one second before closing the screen, while the updates and the
	            // send below run right away on the calling thread.
	            new RemoteCtrlEditSaveThread(this).start();
	        }
	    	
	        // A non-blank typed text is stored as the name; a blank one keeps the old name.
	        if (!"".equals(activity.remoteText.getText().toString().trim()))
	            activity.command.setName(activity.remoteText.getText().toString());
	        
	        if (activity.command != null && ActivityLiveView_v3.currentDevice2 != null) {
	        	// For subtypes 3 and 4, the training fields are copied into the packet:
	        	// trainCurrent as threshold, remoteIndex as offset and remoteCode as period.
	        	if(activity.command.getSubType() == 3 || activity.command.getSubType() == 4)
	        	{
	            	activity.command.setThreshold((short) activity.trainCurrent);
	            	activity.command.setOffset((short) activity.remoteIndex);
	            	activity.command.setPeriod((short) activity.remoteCode);
	        	}
	        	
	            byte[] frame = activity.command.toBytes();
	            // Type 136 carries the whole serialized packet; only a negative result is acted
	            // on.
	            if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(
	            		136, frame, frame.length) >= 0)
	            	
	            {
	            	
				} else {
	                Intent intent = new Intent(activity, IOS_Dialog.class);
	                activity.startActivity(intent);
	                activity.unregisterListener();
	            }
	        	
	        	
	        }
	     
			break;
        case R.id.yc_btn_del:
            if (activity.command == null) break;
            // Captured so that the delete listener acts on the same packet named in the prompt.
            final DevicePacket remote = activity.command;
            // The message is the tips_del2 text followed by the name in quotes; a remote named TV
            // gives the prompt text then " 'TV' ?".
            StringBuffer confirm_text =  new StringBuffer()
            		.append(activity.getText(R.string.tips_del2))
            		.append(" '")
            		.append(remote.getName())
            		.append("' ?");
                
            new AlertDialog.Builder(activity)
            .setTitle(activity.getText(R.string.tips_del1))
            .setMessage(confirm_text.toString())
                    .setNegativeButton(activity.getText(R.string.btn_yes), 
                    		new RemoteCtrlEditDeleteListener(this, remote))
                    	 .setPositiveButton(activity.getText(R.string.btn_no), 
                    			 new RemoteCtrlEditNoOpListener(this))
                    .show();
            break;
		case R.id.yc_btn_elec_direction:
            // Opens the aiming dialog with the stored name and serial, not the text being edited.
            String s = activity.command.getName();
            int i = activity.command.getSerial();
            new SnapAdjustDialog(activity, s, i).show();
			break;

		case R.id.btn_train:
			// Only the train button vibrates on this screen; prev and next here change the step
			// without vibration.
			Vibrator vibrator = (Vibrator)activity.getApplication()
                    .getSystemService("vibrator");
            vibrator.vibrate(250L);
			// Same mapping as the add screen: types 0 and 2 compute the code, 1 uses 0, and any
			// other type gives -1, which skips the send.
			switch (activity.deviceType)
			{
			case 0:
				activity.remoteIndex = IPCSettingRemoteCtrl.runIrCommand(activity.remoteCode, activity.trainCurrent);
				break;
			case 1:
				activity.remoteIndex = 0;
				break;
			case 2:
				activity.remoteIndex = IPCSettingRemoteCtrl.lookupIrCode(activity.remoteCode, activity.trainCurrent);
				break;
			default:
				activity.remoteIndex = -1;
			}
			if (activity.remoteIndex != -1)
			{
				// The frame takes the packet's serial, type and period, plus the current step and
				// code.
				byte[] frame = ScheduleFrame.buildScheduleFrame(activity.command.getSerial(), activity.command.getType(), activity.command.getPeriod(), activity.trainCurrent, activity.remoteIndex);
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
			break;
		case R.id.yc_btn_prev:
			// trainCurrent stays within 0 to trainTotal - 1; prev at 0 and next at the last step
			// do nothing.
			if (activity.trainCurrent > 0)
			{
				activity.trainCurrent --;
				activity.refreshTrainNumber();
				
				switch (activity.deviceType)
				{
				case 0:
					activity.remoteIndex = IPCSettingRemoteCtrl.runIrCommand(activity.remoteCode, activity.trainCurrent);
					break;
				case 1:
					activity.remoteIndex = 0;
					break;
				case 2:
					activity.remoteIndex = IPCSettingRemoteCtrl.lookupIrCode(activity.remoteCode, activity.trainCurrent);
					break;
				default:
					activity.remoteIndex = -1;
				}
				if (activity.remoteIndex != -1)
				{
					byte[] frame = ScheduleFrame.buildScheduleFrame(activity.command.getSerial(), activity.command.getType(), activity.command.getPeriod(), activity.trainCurrent, activity.remoteIndex);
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
			// With trainTotal 5, next stops advancing once trainCurrent reaches 4.
			if (activity.trainCurrent < activity.trainTotal - 1)
			{
				activity.trainCurrent ++;
				activity.refreshTrainNumber();
				
				switch (activity.deviceType)
				{
				case 0:
					activity.remoteIndex = IPCSettingRemoteCtrl.runIrCommand(activity.remoteCode, activity.trainCurrent);
					break;
				case 1:
					activity.remoteIndex = 0;
					break;
				case 2:
					activity.remoteIndex = IPCSettingRemoteCtrl.lookupIrCode(activity.remoteCode, activity.trainCurrent);
					break;
				default:
					activity.remoteIndex = -1;
				}
				if (activity.remoteIndex != -1)
				{
					byte[] frame = ScheduleFrame.buildScheduleFrame(activity.command.getSerial(), activity.command.getType(), activity.command.getPeriod(), activity.trainCurrent, activity.remoteIndex);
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
		}
	}

}

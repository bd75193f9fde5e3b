/*
 * Handles device responses for the add-remote screen, reading the byte payload from the message's
 * "data" extra. A response with what 149 gives a code count, which becomes the step total when
 * acSelected is 1. A 133 delivers the stored remote: its serial becomes savedIndex and is echoed
 * to the device as a report frame of type 148. A 101 opens IOS_Dialog.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ReportFrame;

/**
 * Handler
 *
 */
class RemoteCtrlAddHandler extends Handler {

	final IPCSettingRemoteCtrlAdd activity;

	RemoteCtrlAddHandler(IPCSettingRemoteCtrlAdd addActivity) {
		activity = addActivity;
	}

	@Override
	public void handleMessage(Message message) {
		byte[] payload = null;
		Bundle bundle = message.getData();
		// getData creates an empty Bundle when none was set, so payload is null only when the
		// sender stored no "data" array.
		if (bundle != null)
			payload = bundle.getByteArray("data");
		Intent intent = null;
		switch (message.what) {
		
		default:
            break;
        case 149:
            // The count is read as an int at byte offset 8 of the payload.
            activity.pendingCode = ByteUtils.readInt(payload, 8);
            System.out.println("IOCTRL_TYPE_SMART_DEVICE_TRAIN_START_RESP m_codeCntOfAIRC=" + activity.pendingCode);
            if (activity.acSelected == 1) {
                activity.trainTotal = activity.pendingCode;
                // The step restarts at 0 so that prev and next in RemoteCtrlAddClickListener work
                // over the new range.
                activity.trainStep = 0;
                activity.refreshTrainNumber();
            }
            break;
        case 133:
            activity.command = new DevicePacket(payload, 0, true);
            // savedIndex is the value that train, prev, next, close and back use for the new
            // remote.
            activity.savedIndex = activity.command.getSerial();
            payload = ReportFrame.buildReportFrame(activity.savedIndex, 
            		                                   activity.deviceType,
            		                                   activity.remoteCode);
            if (ActivityMain.selectedIndex >= 0) {
                if (ActivityMain.allDevices
                		.get(ActivityMain.selectedIndex)
                		.sendIoCtrl(148, payload, payload.length)>= 0) {
                    break;
                }
                intent = new Intent(activity, IOS_Dialog.class);
                activity.startActivity(intent);
                activity.unregisterListener();
                break;
            }
            String errorText = activity.getResources()
            		.getString(R.string.yc_err_invalid_index);
            ToastHelper.show(activity, errorText);
            break;
        case 101:
            intent = new Intent(activity, IOS_Dialog.class);
            activity.startActivity(intent);
            activity.unregisterListener();
		}
		
		super.handleMessage(message);
	}
}

/*
 * Handles device responses for the edit-remote screen, reading the payload from the message's
 * "data" extra. A what of 149 carries a code count, an int at offset 8. The count is stored in
 * trainStep and, for packets of type 1, copied to trainTotal before the step label is refreshed. A
 * 101 opens IOS_Dialog and calls unregisterListener.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handler
 */
class RemoteCtrlEditHandler extends Handler {

	final IPCSettingRemoteCtrlEdit activity;

	RemoteCtrlEditHandler(IPCSettingRemoteCtrlEdit editActivity) {
		activity = editActivity;
	}

	@Override
	public void handleMessage(Message message) {
		byte[] payload = null;
		Bundle bundle = message.getData();
		if (bundle != null)
			payload = bundle.getByteArray("data");
		Intent intent = null;
		switch (message.what) {
		
		default:
            break;
        case 149:
            activity.trainStep = ByteUtils.readInt(payload, 8);
            System.out.println("IOCTRL_TYPE_SMART_DEVICE_TRAIN_START_RESP m_codeCntOfAIRC=" + activity.trainStep);
            // command must already be set when a 149 arrives, since its type is read here.
            if (activity.command.getType() == 1) {
            	activity.trainTotal = activity.trainStep;
                activity.refreshTrainNumber();
            }
            break;
        case 101:
            intent = new Intent(activity, IOS_Dialog.class);
            activity.startActivity(intent);
            activity.unregisterListener();
		}
		
		super.handleMessage(message);
	}
}

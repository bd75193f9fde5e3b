/*
 * Deletes the alarm zone being edited once the user confirms: it shows a progress dialog, starts
 * DeleteFinishThread to close the screen about a second later, removes the zone from the live
 * device's cached lists and sends a delete command to the selected device. It then sets result
 * code 99 and returns the zone index to the caller under the extra intent_alarmzone_index.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.ChannelCodec;
import com.p2p.frame.DeviceSettings;

import java.util.Iterator;

class AlarmZoneDeleteListener implements DialogInterface.OnClickListener {

	final AlarmEditClickListener owner;

	AlarmZoneDeleteListener(AlarmEditClickListener alarmzoneeditclicklistener) {
		super();
		owner = alarmzoneeditclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.activity.progressDialog = ProgressDialog.show(owner.activity,
				null, "Deleting...");
		(new DeleteFinishThread(AlarmZoneDeleteListener.this)).start();
		// A negative selectedIndex skips the cache update and the send, but the toast is shown and
		// the result is still set.
		int nIndex = ActivityMain.selectedIndex;
		if (nIndex < 0) {
			ToastHelper.show(
					owner.activity,
					owner.activity.getResources().getString(
							R.string.yc_err_invalid_index));
		} else {
			P2PDevice device = ActivityMain.allDevices.get(nIndex);
			// The zone index is encoded into the channel bytes sent with command 214.
			byte[] channel = ChannelCodec
					.encodeChannel(owner.activity.alarmZoneIndex);
			if (ActivityLiveView_v3.currentDevice2 != null) {
				// Zones match when getMinValue equals alarmZoneIndex; only the first match is
				// removed, and the loop breaks right after remove so the iterator is never
				// advanced over the changed list.
				boolean removed = false;
				Iterator<DeviceSettings> iterator = ActivityLiveView_v3.currentDevice2.taskList
						.iterator();
				do {
					if (!iterator.hasNext())
						break;
					DeviceSettings stAlarmZone = iterator.next();
					if (stAlarmZone.getMinValue() == owner.activity.alarmZoneIndex) {
						ActivityLiveView_v3.currentDevice2.taskList.remove(stAlarmZone);
						removed = true;
						break;
					}
				} while (true);

				// Only search the second list when the zone was not in the first one
				if (!removed) {
					iterator = ActivityLiveView_v3.currentDevice2.logList.iterator();
					do {
						if (!iterator.hasNext())
							break;
						DeviceSettings stAlarmZone = iterator.next();
						if (stAlarmZone.getMinValue() == owner.activity.alarmZoneIndex) {
							ActivityLiveView_v3.currentDevice2.logList.remove(stAlarmZone);
							break;
						}
					} while (true);
				}

			}

			// Sent even when no cached entry matched or currentDevice2 is null; a negative code
			// opens IOS_Dialog and unregisters the callback.
			int nCode = device.sendIoCtrl(214, channel, channel.length);
			if (nCode < 0) {
				owner.activity.startActivity(new Intent(owner.activity,
						IOS_Dialog.class));
				owner.activity.unregisterCallback();
			}
		}

		// The result is set within the second before DeleteFinishThread finishes the activity.
		Intent intent = new Intent();
		intent.putExtra("intent_alarmzone_index",
				owner.activity.alarmZoneIndex);
		owner.activity.setResult(99, intent);
	}
}

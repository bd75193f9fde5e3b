/*
 * Carries out a confirmed delete. It shows a progress dialog and starts a thread that closes the
 * screen about one second later. It sends the zone's encoded min value to the selected device with
 * I/O control type 214, or shows a toast when no device index is selected. Finally it sets the
 * screen's result.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.ChannelCodec;
import com.p2p.frame.DeviceSettings;

class DeleteConfirmListener4 implements android.content.DialogInterface.OnClickListener
{
	final HealthEditClickListener owner;
	final DeviceSettings alarmZone;
	DeleteConfirmListener4(HealthEditClickListener ac,DeviceSettings alarmZone)
	{
		owner = ac;
		this.alarmZone=alarmZone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Shown before the thread starts because DeleteDismissThread dismisses this dialog without
		// a null check.
		owner.owner.progressDialog = ProgressDialog.show(owner.owner, null,"Deleting...");
		new DeleteDismissThread(this).start();
		int index = ActivityMain.selectedIndex;
		if (index < 0) {
			ToastHelper.show(owner.owner,
					owner.owner.getResources().getString(R.string.yc_err_invalid_index));
		} else {
			P2PDevice p2pdevice = ActivityMain.allDevices
					.get(index);
			byte abyte0[] = ChannelCodec.encodeChannel(alarmZone
					.getMinValue());
			int j = p2pdevice.sendIoCtrl(
					214,
					abyte0, abyte0.length);
			if (j < 0) {
				owner.owner.startActivity(new Intent(
						owner.owner, IOS_Dialog.class));
				owner.owner.unregisterCallback();
			}
		}

		// Result code 99 and the zone index are set whatever the send returned, and before the
		// thread finishes the activity.
		Intent intent = new Intent();
		intent.putExtra("intent_alarmzone_index", owner.owner.alarmIndex);
		owner.owner.setResult(99, intent);
	}

}

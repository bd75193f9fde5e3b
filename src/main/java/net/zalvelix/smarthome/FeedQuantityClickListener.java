/*
 * Handles a tap on a feeder row's quantity label. It records the serial and finds the device, then
 * shows a dialog holding the adapter's picker, which starts at the device's fanSpeed. OK hands off
 * to FeedQuantityConfirmListener, which reads that picker through the adapter.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;

class FeedQuantityClickListener  implements View.OnClickListener
{
	final FeederAdapter adapter;

	FeedQuantityClickListener(FeederAdapter tempAdapter)
	{
		adapter = tempAdapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedId = (Integer) v.getTag();
		ActivityLiveView_v3.vibrator.vibrate(150);
		if(ActivityLiveView_v3.currentDevice2 == null)
			return;
		DevicePacket currentDev = null;
		
		for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.deviceList)
		{
			if(dev.getSerial() == adapter.selectedId)
			{
				currentDev = dev;
				break;
			}
		}

		if(currentDev != null)
		{
			// This replaces adapter.mPicker, which the confirm handler reads, so the picker that
			// is read always belongs to the dialog that is showing.
			View contentView = adapter.createQuantityPicker(currentDev.fanSpeed);
			String title = adapter.activity.getResources().getString(
					R.string.fsk_food_quantity);
			String ok = adapter.activity.getResources().getString(R.string.btn_ok);
			String cancel = adapter.activity.getResources().getString(R.string.btn_cancel);
			new AlertDialog.Builder(ActivityLiveView_v3.instance).setTitle(title)
					.setView(contentView).setNegativeButton(ok, new FeedQuantityConfirmListener(this))
					.setPositiveButton(cancel, null).show();
			// show() returns before the user answers, so statusValue is already 1 while the dialog
			// is still open.
			ActivityLiveView_v3.statusValue = 1;
		}
	}
	
}

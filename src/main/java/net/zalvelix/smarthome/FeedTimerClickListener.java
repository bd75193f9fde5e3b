/*
 * Handles a tap on a feeder row's timer icon. If the tagged serial matches a device in deviceList,
 * it opens IPCSettingFeederTimerEdit with request code 15 and passes only the serial as
 * intent_device_id.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class FeedTimerClickListener implements View.OnClickListener
{
	final FeederAdapter adapter;

	FeedTimerClickListener(FeederAdapter tempAdapter)
	{
		adapter = tempAdapter;
	}
	
	@Override
	public void onClick(View v)
	{
		// Unlike the other feeder listeners, this one leaves the adapter's selectedId unchanged.
		int devid = (Integer) v.getTag();
		ActivityLiveView_v3.vibrator.vibrate(150);
		if(ActivityLiveView_v3.currentDevice2 == null)
			return;
		DevicePacket currentDev = null;
		for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.deviceList)
		{
			if(dev.getSerial() == devid)
			{
				currentDev = dev;
				break;
			}
		}

		if(currentDev != null)
		{
			Intent intent = new Intent(adapter.context, IPCSettingFeederTimerEdit.class);
			intent.putExtra("intent_device_id", currentDev.getSerial());
			ActivityLiveView_v3.instance.startActivityForResult(intent, 15);
		}
	}
	
}

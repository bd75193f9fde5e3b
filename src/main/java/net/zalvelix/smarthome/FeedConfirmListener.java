/*
 * Runs when the feed dialog is confirmed. It finds the device whose serial equals the adapter's
 * selectedId and sends a SchedulePacket through sendIoCtrl code 272, with mode 1, level 1 and the
 * device's fanSpeed byte as data.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.SchedulePacket;

class FeedConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final FeedClickListener feedClick;

	FeedConfirmListener(FeedClickListener tempFeedClick)
	{
		feedClick = tempFeedClick;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		DevicePacket currentDev = null;
		
		for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.deviceList)
		{
			if(dev.getSerial() == feedClick.adapter.selectedId)
			{
				currentDev = dev;
				break;
			}
		}

		if(currentDev != null)
		{
			SchedulePacket sp = new SchedulePacket();
			sp.id = feedClick.adapter.selectedId;
			sp.mode = 1;
			sp.level = 1;
			// fanSpeed holds the value last stored by FeedQuantityConfirmListener, which the row
			// shows as fanSpeed plus one.
			sp.setData(new byte[]{currentDev.fanSpeed});
			byte[] newArray = sp.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(272, newArray, newArray.length);

		}
	}
	
}

/*
 * Handles a tap on a feeder row's sound button, with no confirmation. It records the serial in
 * selectedId, vibrates, and looks the device up in deviceList. If found, it sends a SchedulePacket
 * through sendIoCtrl code 272.
 */
package net.zalvelix.smarthome;

import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.SchedulePacket;

    class FeedNowListener implements View.OnClickListener
    {
    	final FeederAdapter adapter;

    	FeedNowListener(FeederAdapter tempAdapter)
    	{
    		adapter = tempAdapter;
    	}
		
    	@Override
    	public void onClick(View v)
    	{
    		Integer devid = (Integer) v.getTag();
    		adapter.selectedId = devid;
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
    			SchedulePacket sp = new SchedulePacket();
    			sp.id = adapter.selectedId;
    			// Mode 2 with the single data byte 1 sets this apart from the feed command, which
    			// sends mode 1 with the fanSpeed byte.
    			sp.mode = 2;
    			sp.level = 1;
    			sp.setData(new byte[]{1});
    			byte[] newArray = sp.toBytes();
    			ActivityLiveView_v3.currentDevice2.sendIoCtrl(272, newArray, newArray.length);

    		}
    	}
    	
    }

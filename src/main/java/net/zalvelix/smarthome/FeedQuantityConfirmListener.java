/*
 * Applies the quantity dialog's choice. It finds the device by the adapter's selectedId, stores
 * the picker value in its fanSpeed and redraws the list; nothing is sent to the device here.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;

class FeedQuantityConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final FeedQuantityClickListener quantityClick;

	FeedQuantityConfirmListener(FeedQuantityClickListener tempQuantityClick)
	{
		quantityClick = tempQuantityClick;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		DevicePacket currentDev = null;
		
		for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.deviceList)
		{
			if(dev.getSerial() == quantityClick.adapter.selectedId)
			{
				currentDev = dev;
				break;
			}
		}

		if(currentDev != null)
		{
			// The cast to byte keeps only the low 8 bits of the picker value.
			currentDev.fanSpeed = (byte) quantityClick.adapter.mPicker.getSelectedValue();
			// The rows show it plus one (getView).
			quantityClick.adapter.notifyDataSetChanged();

		}
	}
	
}

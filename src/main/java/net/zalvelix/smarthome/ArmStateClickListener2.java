/*
 * Sends an arm or disarm command when a row's checkbox is tapped. The position from the checkbox
 * tag selects a schedule entry; only DeviceSettings rows (code 0) act, building a ModePacket whose
 * id comes from getMinValue and sending it with IO control 268, after updating the local object to
 * match the box.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ModePacket;
import com.p2p.frame.Response;

class ArmStateClickListener2 implements  android.view.View.OnClickListener
{
	final EcoListAdapter adapter;

	ArmStateClickListener2(EcoListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v)
	{	
		ModePacket cp = null;
		CheckBox checkBox = (CheckBox) v;
		DeviceSettings device = null;
		
		// Tag is the row position set in EcoListAdapter.getView.
		int pos = ((Integer)checkBox.getTag()).intValue();

		if (ActivityLiveView_v3.currentDevice2 != null)
		{
			Response r = ActivityLiveView_v3.currentDevice2.schedule.get(pos);
			
			if (r.code == 0)
			{
				device = (DeviceSettings)r.data;	      
				cp = new ModePacket();
				cp.id = device.getMinValue();
				// Types 126 and 127 use level 2 and keep the state in flag3, which getView reads
				// to check the box; other types use level 0 and keep it in tag.
				if (device.getDeviceType() == 126 || device.getDeviceType() == 127)
				{
					cp.level = 2;
					if (checkBox.isChecked())
					{
						cp.mode = 1;
						device.setFlag3(1);
					}
					else
					{
						cp.mode = 0;
						device.setFlag3(0);
					}
				}
				else	
				{
					if (!checkBox.isChecked())
						device.tag = 0;
					else
						device.tag = 1;
					cp.level = 0;
					cp.mode = device.tag;
				}					
				Log.i("ListAdapter_ECO", "item_arm_state zoneId " + device.getMinValue() + " arm " + cp.mode);	
		        byte[] bdc = cp.toBytes();
				ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, bdc, bdc.length);
			}
		}
	}
}

/*
 * Opens the edit screen for the tapped row: DeviceSettings rows start IPCSettingECOAlarmEdit with
 * request code 1 and DevicePacket rows IPCSettingECOSwitchEdit with 18, passing the object under
 * intent_smartdevice_object.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

class ItemEditClickListener implements  android.view.View.OnClickListener
{
	final EcoListAdapter adapter;

	ItemEditClickListener(EcoListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
public void onClick(View v)
{	
	Intent t = null;
	Response r = null;
	
    final int pos = ((Integer)v.getTag()).intValue();
	
	// Requires currentDevice2 to be set; the position tag comes from getView.
	r = ActivityLiveView_v3.currentDevice2.schedule.get(pos);
	if (r.code == 0)
	{
		DeviceSettings device = (DeviceSettings)r.data;

		t = new Intent(adapter.liveView, IPCSettingECOAlarmEdit.class);
		t.putExtra("intent_smartdevice_object", device);
		adapter.liveView.startActivityForResult(t, 1);
	}
	else if (r.code == 1)
	{
		DevicePacket alarm = (DevicePacket)r.data;

    	t = new Intent(adapter.context, IPCSettingECOSwitchEdit.class);
        t.putExtra("intent_smartdevice_object", alarm);
        ActivityLiveView_v3.instance.startActivityForResult(t, 18);
	}
}
}

/*
 * Opens the alarm-scene single-choice dialog for the tapped row. The position in the view tag
 * picks a schedule entry; code 0 rows use the DeviceSettings auxValue, code 1 rows the
 * DevicePacket alarm value, and other codes do nothing. adapter.selectedIndex is seeded here,
 * changed by the choice listener and compared by the confirm listener, which sends only a changed
 * scene.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

class SceneClickListener3 implements  android.view.View.OnClickListener
{
	final EcoListAdapter adapter;

	SceneClickListener3(EcoListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v)
	{	
		Response r = null;

        final int pos = ((Integer)v.getTag()).intValue();
		
		// No null check on currentDevice2 here; the tapped row exists only while the list has
		// entries, and getCount gives 0 without a device.
		r = ActivityLiveView_v3.currentDevice2.schedule.get(pos);
		if (r.code == 0)
		{
			DeviceSettings device = (DeviceSettings)r.data;
			
			adapter.sceneNames = adapter.liveView.buildSceneModeItems();
			
	        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.liveView);  
	        builder.setTitle(adapter.liveView.getText(R.string.txt_scene_select));
	        // The confirm listener reads adapter.selectedIndex: it starts at the entry shown, so OK
	        // without a tap changes nothing, and a tap changes it.
	        adapter.selectedIndex = adapter.liveView.sceneCodeToIndex(device.getAuxValue());
	        builder.setSingleChoiceItems(adapter.sceneNames, adapter.selectedIndex, new DeviceSceneChoiceListener(this));

	        // The OK label sits on the negative button; the confirm listener is bound to it.
	        builder.setNegativeButton(adapter.liveView.getText(R.string.btn_ok), new DeviceSceneConfirmListener(this, device));
	       	builder.setPositiveButton(R.string.btn_cancel, new DeviceCancelListener(this));
	       	builder.create().show();
		}
		else if (r.code == 1)
		{
			DevicePacket alarm = (DevicePacket)r.data;

			adapter.sceneNames = adapter.liveView.buildSceneModeItems();
			
	        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.liveView);  
	        builder.setTitle(adapter.liveView.getText(R.string.txt_scene_select));
	        int auxval;
	        
        	// When not heating, index 0 is preselected, matching the rule
        	// AlarmSceneConfirmListener uses.
        	if (alarm.isHeating())
        		auxval = adapter.liveView.sceneCodeToIndex(alarm.getAlarmValue());
        	else
        		auxval = 0;
        	
	        adapter.selectedIndex = auxval;
	        builder.setSingleChoiceItems(adapter.sceneNames, auxval, new AlarmSceneChoiceListener(this));

	        builder.setNegativeButton(adapter.liveView.getText(R.string.btn_ok), new AlarmSceneConfirmListener(this, alarm));
	       	builder.setPositiveButton(R.string.btn_cancel, new AlarmCancelListener(this));
	       	builder.create().show();
		}
	}
}

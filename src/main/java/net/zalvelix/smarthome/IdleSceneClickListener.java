/*
 * Opens the idle-scene single-choice dialog for the tapped row. The position in the view tag set
 * by getView selects an entry of currentDevice2.schedule; code 0 rows edit a DeviceSettings, code
 * 1 rows a DevicePacket, and other codes do nothing. Each branch rebuilds adapter.sceneNames,
 * seeds adapter.selectedIndex with the current index and wires choice, confirm and cancel
 * listeners that share it.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

class IdleSceneClickListener implements  android.view.View.OnClickListener
{
	final EcoListAdapter adapter;

	IdleSceneClickListener(EcoListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v)
	{	
		Response r = null;

        final int pos = ((Integer)v.getTag()).intValue();

		// Nothing happens while no device is current.
		if (ActivityLiveView_v3.currentDevice2 != null)
		{
			r = ActivityLiveView_v3.currentDevice2.schedule.get(pos);
			if (r.code == 0)
			{
				DeviceSettings device = (DeviceSettings)r.data;
				
				adapter.sceneNames = adapter.liveView.buildSceneModeItems();
				
		        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.liveView);  
		        builder.setTitle(adapter.liveView.getText(R.string.txt_idle_scene_select));
		        // For DeviceSettings rows, the idle scene is kept in the channel field.
		        // Stored as the choice too, so OK without a tap changes nothing.
		        adapter.selectedIndex = adapter.liveView.sceneCodeToIndex(device.getChannel());
		        builder.setSingleChoiceItems(adapter.sceneNames, adapter.selectedIndex, new DeviceIdleSceneChoiceListener(this));
	
		        // The OK label sits on the negative button and cancel on the positive one; the
		        // confirm listener is bound to OK.
		        builder.setNegativeButton(adapter.liveView.getText(R.string.btn_ok), new DeviceIdleSceneConfirmListener(this, device));
		       	builder.setPositiveButton(R.string.btn_cancel, new DeviceIdleCancelListener(this));
		       	builder.create().show();
			}
			else if (r.code == 1)
			{
				DevicePacket alarm = (DevicePacket)r.data;
	
				adapter.sceneNames = adapter.liveView.buildSceneModeItems();
				
		        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.liveView);  
		        builder.setTitle(adapter.liveView.getText(R.string.txt_scene_select));
		        int auxval;
		        
	        	// When not cooling, index 0 is preselected; AlarmIdleSceneConfirmListener applies
	        	// the same rule, so OK without a tap sends nothing.
	        	if (alarm.isCooling())
	        		auxval = adapter.liveView.sceneCodeToIndex(alarm.getAlarmLevel());
	        	else
	        		auxval = 0;
	        	
		        adapter.selectedIndex = auxval;
		        builder.setSingleChoiceItems(adapter.sceneNames, auxval, new AlarmIdleSceneChoiceListener(this));
	
		        builder.setNegativeButton(adapter.liveView.getText(R.string.btn_ok), new AlarmIdleSceneConfirmListener(this, alarm));
		       	builder.setPositiveButton(R.string.btn_cancel, new AlarmIdleCancelListener(this));
		       	builder.create().show();
			}
		}
	}
}

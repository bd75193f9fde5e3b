/*
 * Opens a single-choice scene dialog for the zone whose number is on the tapped scene icon. It
 * finds the zone in the shared task list, asks the activity for the scene names and maps the
 * zone's aux value to a list index. OK goes to SceneOkListener and Cancel to SceneCancelListener3.
 * With no device, or no matching zone, no dialog appears.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DeviceSettings;

import java.util.Iterator;

class SceneIconClickListener2 implements View.OnClickListener {
	
	final AlarmListAdapter adapt;
	
	SceneIconClickListener2(AlarmListAdapter al) {
		adapt = al;
	}
	public void onClick(View view) {
		int zoneId = (Integer) view.getTag();
		adapt.selectedZone = null;
		
		if (ActivityLiveView_v3.currentDevice2 == null)
			return;

		Iterator<DeviceSettings> it = ActivityLiveView_v3.currentDevice2.taskList.iterator();
		while (it.hasNext()) {
			DeviceSettings item = it.next();
			if (item.getMinValue() == zoneId) { // found
				adapt.selectedZone = item;
				Log.i("ListAdapter_Alarm", "item_icon_scene zoneId " +zoneId);				
				break;
			}
		}	
		
		if (adapt.selectedZone != null) {	
			// The names are rebuilt each time the dialog opens, so the indexes follow the
			// activity's current list.
			adapt.sceneNames = adapt.liveView.buildSceneModeItems();	
			
			AlertDialog.Builder builder = new AlertDialog.Builder(adapt.liveView);
			
			builder.setTitle(adapt.liveView.getText(R.string.txt_scene_select));
			// The dialog opens with the zone's current scene preselected and stored in
			// adapt.selectedScene, so OK without a tap changes nothing; taps are stored there.
			adapt.selectedScene = adapt.liveView.sceneCodeToIndex(adapt.selectedZone.getAuxValue());
			builder.setSingleChoiceItems(adapt.sceneNames, 
					adapt.selectedScene, 
					new SceneChoiceListener2(this) ); // index
			builder.setNegativeButton(adapt.liveView.getText(R.string.btn_ok), new SceneOkListener(this));
			builder.setPositiveButton(R.string.btn_cancel, new SceneCancelListener3(this));
				
			AlertDialog alertDialog = builder.create();
			alertDialog.show();		
		}
	}
}

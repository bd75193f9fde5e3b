/*
 * Opens a single-choice scene picker for the zone tagged on the tapped scene glyph. It finds the
 * zone in currentDevice2.taskList, keeps it in selectedZone and rebuilds sceneNames from the
 * activity. SceneChoiceListener3, SceneIconConfirmListener and SceneCancelListener4 each hold this
 * listener to reach the adapter's shared fields. With no camera or no match, no dialog opens.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.DeviceSettings;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class SceneIconClickListener3 implements View.OnClickListener {
	final AlarmZoneAdapter4 adapter;

	SceneIconClickListener3(AlarmZoneAdapter4 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		int zoneId = (Integer)v.getTag();

		// Cleared first so a failed search cannot leave an earlier zone selected for the dialog's
		// handlers.
		adapter.selectedZone = null;		
		
		if(ActivityLiveView_v3.currentDevice2 != null) {
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if(zone.getMinValue() == zoneId){
					adapter.selectedZone = zone;
					Log.i("ListAdapter_Alarm", "item_icon_scene zoneId "+zoneId);
					break;
				}
			}
		}

		if(adapter.selectedZone != null){
			adapter.sceneNames = adapter.activity.buildSceneModeItems();
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);  
			builder.setTitle(adapter.activity.getText(R.string.txt_scene_select));  
			// Preselects and records the zone's current scene, so OK without a tap changes nothing.
			// Picking an item only records it, and the OK button applies it.
			adapter.selectedSceneIndex = adapter.activity.sceneCodeToIndex(adapter.selectedZone.getAuxValue());
			builder.setSingleChoiceItems(adapter.sceneNames, adapter.selectedSceneIndex,new SceneChoiceListener3(this));
			// The OK label goes on the negative button with SceneIconConfirmListener, and Cancel
			// goes on the positive button with SceneCancelListener4.
			builder.setNegativeButton(adapter.activity.getText(R.string.btn_ok), new SceneIconConfirmListener(this));  
			builder.setPositiveButton(R.string.btn_cancel, new SceneCancelListener4(this));
			AlertDialog alertDialog = builder.create();           

			alertDialog.show();
		}
	}
	
}

/*
 * Opens a scene-mode dialog for one zone. The zone whose getMinValue matches the view tag in
 * logList becomes the adapter's selectedZone. The scene names are rebuilt from the activity, and
 * the zone's current scene code is turned into the row to preselect. Row taps go to
 * SceneChoiceListener4, OK to SceneOkListener2 and cancel to SceneCancelListener5.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Iterator;

class SceneClickListener2 implements OnClickListener {
	final BabyNurseAdapter owner;

	SceneClickListener2(BabyNurseAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		int zoneId = ((Integer)view.getTag()).intValue();
		// Cleared first, so a tag with no matching zone or a missing device opens no dialog.
		this.owner.selectedZone = null;
		if(ActivityLiveView_v3.currentDevice2 != null) {
			Iterator iterator = ActivityLiveView_v3.currentDevice2.logList.iterator();

			while(iterator.hasNext()) {
				com.p2p.frame.DeviceSettings zone = (com.p2p.frame.DeviceSettings)iterator.next();
				if(zone.getMinValue() == zoneId) {
					this.owner.selectedZone = zone;
					Log.i("ListAdapter_BabyNurse", "item_icon_scene zoneId " + zoneId);
					break;
				}
			}

			if(this.owner.selectedZone != null) {
				// Rebuilt on each open and kept in zoneNames for the dialog's rows.
				this.owner.zoneNames = this.owner.activity.buildSceneModeItems();
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
				builder.setTitle(this.owner.activity.getText(R.string.txt_scene_select));
				// The preselected row comes from the zone's current mode and is recorded, so OK
				// without a tap changes nothing. A tapped row is only recorded until OK.
				this.owner.selectedIndex = this.owner.activity.sceneCodeToIndex(this.owner.selectedZone.getAuxValue());
				builder.setSingleChoiceItems(this.owner.zoneNames, this.owner.selectedIndex, new SceneChoiceListener4(this));
				builder.setNegativeButton(this.owner.activity.getText(R.string.btn_ok), new SceneOkListener2(this));
				builder.setPositiveButton(R.string.btn_cancel, new SceneCancelListener5(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}

	}
}

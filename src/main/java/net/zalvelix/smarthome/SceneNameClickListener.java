/*
 * Opens the device group for the room name tapped in SceneListAdapter. It acts only after the user
 * id in the name's tag is found in currentDevice2.streamSegments; without a camera or a match
 * nothing happens.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.UserRecord;
import android.view.View;

class SceneNameClickListener implements View.OnClickListener {

	final SceneListAdapter adapter;

	SceneNameClickListener(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer userId = (Integer)v.getTag();

		UserRecord ret = null;
		
		if(ActivityLiveView_v3.currentDevice2 != null) {
			for (UserRecord zone : ActivityLiveView_v3.currentDevice2.streamSegments) {
				if(zone.getUserId() == userId){
					ret = zone;
					break;
				}
			}
		}

		if(ret != null){
			adapter.activity.showDevicesInGroup(userId);
		}
	}
}

/*
 * Opens the device group for the area glyph tapped in a SceneListAdapter row. It acts only if the
 * user id in the glyph's tag is still found in currentDevice2.streamSegments; otherwise the tap
 * does nothing.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.UserRecord;
import android.view.View;

class SceneAreaClickListener implements View.OnClickListener {

	final SceneListAdapter adapter;

	SceneAreaClickListener(SceneListAdapter adapter) {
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

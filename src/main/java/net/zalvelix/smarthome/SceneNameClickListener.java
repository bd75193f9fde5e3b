package net.zalvelix.smarthome;

import android.view.View;

class SceneNameClickListener implements View.OnClickListener {

	final SceneListAdapter adapter;

	SceneNameClickListener(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer userId = (Integer)v.getTag();

		com.p2p.model.SceneArea ret = null;
		
		// Opens the area only if one with this userId is still in the camera's list. Otherwise the
		// click does nothing.
		if(ActivityLiveView_v3.camera != null) {
			for (com.p2p.model.SceneArea zone : ActivityLiveView_v3.camera.sceneAreas) {
				if(zone.getUserId() == userId){
					ret = zone;
					break;
				}
			}
		}

		if(ret != null){
			adapter.activity.openSceneArea(userId);
		}
	}
}

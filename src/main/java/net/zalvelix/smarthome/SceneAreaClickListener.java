package net.zalvelix.smarthome;

import android.view.View;

class SceneAreaClickListener implements View.OnClickListener {

	final SceneListAdapter adapter;

	SceneAreaClickListener(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Integer userId = (Integer)v.getTag();
		com.p2p.model.SceneArea ret = null;
		
		// Same lookup as a name tap: the area opens only while an area with this userId still
		// exists.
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

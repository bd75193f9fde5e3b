/*
 * Opens IPCSettingSceneTimerEdit for the scene whose serial is in the clicked view's tag, passing
 * it as intent_scene_index with request code 12. It does nothing without a current device or a
 * matching scene.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceInfo;

class SceneTimerClickListener implements View.OnClickListener {
	final SceneListAdapter2 adapter;
	
	SceneTimerClickListener(SceneListAdapter2 a){
		adapter = a;
	}
	
	@Override
	public void onClick(View v) {
		DeviceInfo info = null;
	    int sidx = (Integer)v.getTag();

	    if (ActivityLiveView_v3.currentDevice2==null) return;
	    for (DeviceInfo sdi : ActivityLiveView_v3.currentDevice2.messageList){
			if (sdi.getSerial() == sidx){
				info = sdi;
				break;
			}
		}
		
		if (info == null)
			return;
		
		Intent intent = new Intent(adapter.context, IPCSettingSceneTimerEdit.class);
		intent.putExtra("intent_scene_index", info.getSerial());
		ActivityLiveView_v3.instance.startActivityForResult(intent, 12);
	}
}

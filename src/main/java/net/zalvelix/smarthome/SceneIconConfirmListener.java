/*
 * Confirm button of the scene dialog for an alarm zone. When the picked scene index differs from
 * the zone's current scene, it writes the matching scene code into the selected zone, refreshes
 * the alarm zone list if it exists, and sends the zone to ActivityLiveView_v3.currentDevice2 as
 * IOCtrl 205.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneIconConfirmListener implements DialogInterface.OnClickListener {
	final SceneIconClickListener3 sceneIconListener;

	SceneIconConfirmListener(SceneIconClickListener3 listener)
	{
		sceneIconListener = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog scene index ="+sceneIconListener.adapter.selectedSceneIndex);
		// The stored code is turned back into an index before comparing, so picking the zone's
		// current scene again sends nothing.
		if(sceneIconListener.adapter.selectedSceneIndex != sceneIconListener.adapter.activity.sceneCodeToIndex(sceneIconListener.adapter.selectedZone.getAuxValue()) ) //不同操作才执行
		{
			sceneIconListener.adapter.selectedZone.setAuxValue(sceneIconListener.adapter.activity.sceneIndexToCode(sceneIconListener.adapter.selectedSceneIndex)); 
			System.out.println("AlertDialog set scene mode "+sceneIconListener.adapter.selectedZone.getAuxValue());
			if(sceneIconListener.adapter.activity.alarmZoneAdapter!=null){
				sceneIconListener.adapter.activity.alarmZoneAdapter.notifyDataSetChanged();
			}
			//send zone scene setting to IPC
			byte[] tmp=sceneIconListener.adapter.selectedZone.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, tmp, tmp.length);
		}
	}
}

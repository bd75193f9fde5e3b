package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneConfirmListener implements DialogInterface.OnClickListener {
	final SceneIconClickListener3 sceneIconListener;

	SceneConfirmListener(SceneIconClickListener3 listener)
	{
		sceneIconListener = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog scene index ="+sceneIconListener.adapter.selectedSceneIndex);
		// Nothing is sent when the picked index equals the zone's current scene. Relies on
		// selectedZone set by the scene icon click.
		if(sceneIconListener.adapter.selectedSceneIndex != sceneIconListener.adapter.activity.sceneModeToIndex(sceneIconListener.adapter.selectedZone.getAuxValue()) ) //不同操作才执行
		{
			// The local zone is updated and the list refreshed before sending, so the row shows
			// the new scene at once. The whole zone is then serialized and sent as command 205.
			sceneIconListener.adapter.selectedZone.setPassword(sceneIconListener.adapter.activity.sceneIndexToMode(sceneIconListener.adapter.selectedSceneIndex)); 
			System.out.println("AlertDialog set scene mode "+sceneIconListener.adapter.selectedZone.getAuxValue());
			if(sceneIconListener.adapter.activity.zoneAdapter!=null){
				sceneIconListener.adapter.activity.zoneAdapter.notifyDataSetChanged();
			}
			//send zone scene setting to IPC
			byte[] tmp=sceneIconListener.adapter.selectedZone.toBytes();
			ActivityLiveView_v3.camera.sendIoCtrl(205, tmp, tmp.length);
		}
	}
}

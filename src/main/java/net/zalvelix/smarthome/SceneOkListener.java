package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Applies the chosen scene only when it differs from the zone's current one. An unchanged choice
 * sends nothing.
 */
class SceneOkListener implements DialogInterface.OnClickListener {
	
	final SceneIconClickListener2 sceneIconClickListener;

	SceneOkListener(SceneIconClickListener2 scl2) {
		sceneIconClickListener = scl2;
	}
	public void onClick(DialogInterface dlg, int which) {
		System.out.println("AlertDialog scene index ="+sceneIconClickListener.adapt.selectedScene );
		
		
		if(sceneIconClickListener.adapt.selectedScene != sceneIconClickListener.adapt.liveView.sceneModeToIndex(sceneIconClickListener.adapt.selectedZone.getSceneMode())){
			sceneIconClickListener.adapt.selectedZone.setSceneMode( sceneIconClickListener.adapt.liveView.indexToSceneMode(
					sceneIconClickListener.adapt.selectedScene));

			System.out.println("AlertDialog set scene mode "+sceneIconClickListener.adapt.selectedZone.getSceneMode());

			// The list is refreshed before sending so the new scene icon shows.
			if (sceneIconClickListener.adapt.liveView.listAdapter != null) {
				sceneIconClickListener.adapt.liveView.listAdapter.notifyDataSetChanged();		
			}

			// The whole zone record goes out with command 205, the same command the threshold
			// dialog uses.
			byte[] array = sceneIconClickListener.adapt.selectedZone.toBytes();
			ActivityLiveView_v3.p2pDevice.sendIoCtrl(205, array, array.length);			
			
		}

	}
}

/*
 * Applies the scene chosen in the dialog. When adapt.selectedScene differs from the index of the
 * zone's current aux value, it turns the index back into a code and stores it with setAuxValue. It
 * then refreshes the activity's list adapter, if there is one, and sends the whole DeviceSettings
 * under command 205. An unchanged choice sends nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneOkListener implements DialogInterface.OnClickListener {
	
	final SceneIconClickListener2 sceneIconClickListener;

	SceneOkListener(SceneIconClickListener2 scl2) {
		sceneIconClickListener = scl2;
	}
	public void onClick(DialogInterface dlg, int which) {
		System.out.println("AlertDialog scene index ="+sceneIconClickListener.adapt.selectedScene );
		
		
		if(sceneIconClickListener.adapt.selectedScene != sceneIconClickListener.adapt.liveView.sceneCodeToIndex(sceneIconClickListener.adapt.selectedZone.getAuxValue())){
			sceneIconClickListener.adapt.selectedZone.setAuxValue( sceneIconClickListener.adapt.liveView.sceneIndexToCode(
					sceneIconClickListener.adapt.selectedScene));

			System.out.println("AlertDialog set scene mode "+sceneIconClickListener.adapt.selectedZone.getAuxValue());

			if (sceneIconClickListener.adapt.liveView.listAdapter != null) {
				sceneIconClickListener.adapt.liveView.listAdapter.notifyDataSetChanged();		
			}

			byte[] array = sceneIconClickListener.adapt.selectedZone.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, array, array.length);			
			
		}

	}
}

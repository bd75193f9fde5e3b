/*
 * Cancel handler for the scene dialog. It does nothing, so the zone keeps its scene, and taps
 * already stored in adapt.selectedScene are not undone.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneCancelListener3 implements DialogInterface.OnClickListener {
	
	final SceneIconClickListener2 sceneIconClickListener;

	SceneCancelListener3(SceneIconClickListener2 scl2) {
		sceneIconClickListener = scl2;
	}
	public void onClick(DialogInterface dlg, int which) {}
}

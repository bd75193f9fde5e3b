/*
 * Stores each tap in the scene list as adapt.selectedScene, a list index that SceneOkListener
 * later turns into a scene code; nothing is sent here.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneChoiceListener2 implements DialogInterface.OnClickListener {
	
	final SceneIconClickListener2 sceneIconClickListener;

	SceneChoiceListener2(SceneIconClickListener2 scl2) {
		sceneIconClickListener = scl2;
	}
	public void onClick(DialogInterface dlg, int which) {
		sceneIconClickListener.adapt.selectedScene = (byte) which;
	}
}

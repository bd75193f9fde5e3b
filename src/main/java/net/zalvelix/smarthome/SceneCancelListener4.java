/*
 * Does nothing itself; the dialog closes on its own, and selectedSceneIndex keeps whatever the
 * last pick wrote.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneCancelListener4 implements DialogInterface.OnClickListener {
	final SceneIconClickListener3 sceneIconListener;

	SceneCancelListener4(SceneIconClickListener3 listener)
	{
		sceneIconListener = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

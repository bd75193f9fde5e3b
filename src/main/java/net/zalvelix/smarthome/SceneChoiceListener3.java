/*
 * Records the row tapped in the scene picker into the adapter's selectedSceneIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneChoiceListener3 implements DialogInterface.OnClickListener {
	final SceneIconClickListener3 sceneIconListener;
	
	SceneChoiceListener3(SceneIconClickListener3 listener)
	{
		sceneIconListener = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Narrowing to byte keeps 0 to 127 unchanged, while 128 would become -128.
		sceneIconListener.adapter.selectedSceneIndex = (byte)which;
	}
}

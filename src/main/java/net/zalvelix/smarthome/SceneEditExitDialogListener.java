/*
 * Confirms leaving the scene editor: it clears the screen's pendingSave flag, then finishes the
 * activity.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Exit dialog listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditExitDialogListener implements DialogInterface.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditExitDialogListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		editScene.pendingSave = false;
		editScene.finish();
	}
}

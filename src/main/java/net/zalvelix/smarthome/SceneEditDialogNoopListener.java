/*
 * Dialog button handler for the scene editor that takes no action, so pressing the button just
 * lets the dialog close as usual.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * No-op dialog listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditDialogNoopListener implements DialogInterface.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditDialogNoopListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}

/*
 * Dialog button handler that explicitly dismisses the dialog it was pressed in. The screen
 * reference it keeps is never read.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Dismiss listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditDismissListener implements DialogInterface.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditDismissListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

/*
 * Dialog button handler for the scene list that takes no action, so pressing the button just lets
 * the dialog close as usual.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * No-op dialog listener for {@link IPCSettingScene}.
 */
class SettingSceneDialogClickListener implements DialogInterface.OnClickListener {

	final IPCSettingScene settingScene;

	SettingSceneDialogClickListener(IPCSettingScene settingScene) {
		this.settingScene = settingScene;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}

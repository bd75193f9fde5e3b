/*
 * Back button handler for the scene list screen. A click on the back button releases the device,
 * then finishes the activity; any other view id is ignored.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Back-button listener for {@link IPCSettingScene}.
 */
class SettingSceneBackListener implements View.OnClickListener {

	final IPCSettingScene settingScene;

	SettingSceneBackListener(IPCSettingScene settingScene) {
		this.settingScene = settingScene;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			settingScene.releaseDevice();
			settingScene.finish();
			break;
		}
	}
}

/*
 * Back button handler for the defense scene screen. A click on the back button releases the device
 * before finishing the activity, and any other view id does nothing.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Back-button listener for {@link IPCSettingSceneDefense}.
 */
class SettingSceneDefenseBackListener implements View.OnClickListener {

	final IPCSettingSceneDefense defenseScene;

	SettingSceneDefenseBackListener(IPCSettingSceneDefense defenseScene) {
		this.defenseScene = defenseScene;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			defenseScene.releaseDevice();
			defenseScene.finish();
			break;
		}
	}
}

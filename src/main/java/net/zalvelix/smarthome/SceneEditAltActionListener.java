/*
 * Click listener that asks the scene editor screen to re-sort its list in descending order; it is
 * the counterpart of the ascending listener.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Action button listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditAltActionListener implements View.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditAltActionListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(View view) {
		editScene.refreshListDescending();
	}
}

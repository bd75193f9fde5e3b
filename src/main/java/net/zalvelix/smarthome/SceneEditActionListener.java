/*
 * Click listener that asks the scene editor screen to re-sort its list in ascending order, using
 * only that screen.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Action button listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditActionListener implements View.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditActionListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(View view) {
		editScene.refreshListAscending();
	}
}

/*
 * Keeps the private and monitor checkboxes of the scene editor mutually exclusive. Checking either
 * one unchecks the other, and unchecking one leaves the other as it is.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checkbox listener for {@link IPCSettingSceneEdit}.
 */
class SceneEditCheckBoxListener implements View.OnClickListener {

	final IPCSettingSceneEdit editScene;

	SceneEditCheckBoxListener(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void onClick(View view) {
		CheckBox cb = (CheckBox) view;
		switch (cb.getId()) {
		case R.id.cb_private:
			if (cb.isChecked())
				editScene.monitorCheck.setChecked(false);
			break;
		case R.id.cb_monitor:
			if (cb.isChecked())
				editScene.privateCheck.setChecked(false);
			break;
		}
	}
}

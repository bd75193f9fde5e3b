/*
 * When a camera is selected, an arm-button tap asks for the password if the camera's security
 * status is 1, and otherwise opens the delay picker.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ArmToggleClickListener implements View.OnClickListener {
	final ActivitySmartHome activity;

	ArmToggleClickListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onClick(View view) {
		if (activity.currentCamera != null) {
			if (activity.ioCamera.securityStatus == 1) {
				activity.showPasswordDialog();
			} else {
				activity.showDelayPicker();
			}
		}
	}
}

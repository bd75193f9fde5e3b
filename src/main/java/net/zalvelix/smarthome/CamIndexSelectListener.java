/*
 * Reacts to picks in the camera-index spinner only while ActivityMain.sessionState is 1. The first
 * pick just sets hasPendingSnapshot; each later pick switches the current camera to the chosen
 * position.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class CamIndexSelectListener implements
		AdapterView.OnItemSelectedListener {
	final ActivitySmartHome activity;

	CamIndexSelectListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		System.out
				.println(" spinnerCamIndex.setOnItemSelectedListener, id="
						+ id);
		if (ActivityMain.sessionState == 1) {
			if (activity.hasPendingSnapshot == true) {
				activity.currentCamera.switchCamera(position,
						activity.soundOn);
			}
			// This runs after the switch check, so the pick that raises the flag does not switch.
			if (activity.hasPendingSnapshot == false) {
				activity.hasPendingSnapshot = true;
			}
		}
	}
	
	public void onNothingSelected(AdapterView<?> position) {
	}
}

/*
 * Switches the activity to the camera whose name is picked in the spinner. It skips the call when
 * the pick already equals the current camera's name, and only logs when no camera is current.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CameraSelectListener implements AdapterView.OnItemSelectedListener {
	final ActivitySmartHome activity;

	CameraSelectListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onItemSelected(AdapterView<?> adapterView,
			View view, int position,
			long id) {
		if (this.activity.currentCamera != null) {
			// The comparison is by exact, case-sensitive name text.
			if (!adapterView.getSelectedItem().toString()
					.equals(this.activity.currentCamera.name))
				this.activity.changeCamera(adapterView
						.getSelectedItem().toString());
		} else {
			Log.v("onItemSelected", "m_curCamera is null");
		}
	}

	public void onNothingSelected(AdapterView<?> adapterView) {
		// A long toast tells the user that no item was selected.
		Toast.makeText(this.activity, "您沒有選擇任何項目", Toast.LENGTH_LONG).show();
	}
}

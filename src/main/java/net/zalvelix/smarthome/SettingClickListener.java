/*
 * Opens ActivitySetting for the device at control.index, passed as the P2PDev_index extra with
 * request code 1, after setting control.recording to true; a negative index does nothing.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
	
	final ActCamControl_v3 control;
	
	SettingClickListener(ActCamControl_v3 cc) { control = cc; }
	
	public void onClick(View v) {
		if (control.index >= 0) {
			control.recording = true;
			Intent it = new Intent(control, ActivitySetting.class);
			it.putExtra("P2PDev_index", control.index);
			control.startActivityForResult(it, 1); // ActivitySetting for result
		}
	}
}

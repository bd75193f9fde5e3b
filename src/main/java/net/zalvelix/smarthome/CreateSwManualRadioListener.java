/*
 * Sets the screen's deviceType from the checked radio button: 6 for the light button and 7 for the
 * switch button. Any other id leaves deviceType unchanged. CreateSwManualConfirmListener later
 * writes this value into the DeviceRecord.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.RadioGroup;

class CreateSwManualRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final CreateSwManual manual;

	CreateSwManualRadioListener(CreateSwManual createswmanual) {
		super();
		manual = createswmanual;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean isSelected = manual.lightRadio.getId() == checkedId;
		int d = 6;
		if (isSelected) {
			manual.deviceType = (byte) d;
			Log.i("CreateSwManual", "OnCheckedChangeListener ESD_LAMP");
		} else {
			isSelected = manual.switchRadio.getId() == checkedId;
			if (isSelected) {
				manual.deviceType = 7;
				Log.i("CreateSwManual", "OnCheckedChangeListener ESD_SWITCH");
			}
		}
	}
}

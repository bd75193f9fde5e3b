/*
 * Forwards a click on the settings button to ActSmartHomeSetting.savePassword and keeps no state
 * of its own.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SettingButtonClickListener implements View.OnClickListener {

	final ActSmartHomeSetting activity;
	
	SettingButtonClickListener(ActSmartHomeSetting activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.savePassword();
	}

}

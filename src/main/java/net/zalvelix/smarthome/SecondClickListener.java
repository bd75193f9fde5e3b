package net.zalvelix.smarthome;

import android.view.View;

/** Sorts the device list in descending order by name */
class SecondClickListener implements View.OnClickListener {
	
	final IPCSettingSwitch owner;
	
	SecondClickListener( IPCSettingSwitch ipcSwitch ) {
		owner = ipcSwitch;
	}
	
	/**
	 * Each click re-sorts the whole list, so repeated clicks give the same order.
	 */
	public void onClick(View v) {
		owner.sortDescending();
	}
}

package net.zalvelix.smarthome;

import android.view.View;

/**
 * Holds no state. Every click re-sorts the owner's whole list.
 */
class FirstClickListener implements View.OnClickListener {

	final IPCSettingSwitch owner;

	FirstClickListener( IPCSettingSwitch ipcSwitch ) {
		owner = ipcSwitch;
	}

	/** Sort device list in ascending order by name */
	public void onClick(View v) {
		owner.sortAscending();
	}
}

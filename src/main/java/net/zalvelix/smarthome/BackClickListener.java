/*
 * Back-button click handler: only when the clicked view is btn_back does it detach the switch
 * screen's setting listener and then finish that screen.
 */
package net.zalvelix.smarthome;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final IPCSettingSwitch owner;

	BackClickListener( IPCSettingSwitch ipcSwitch ) {
		owner = ipcSwitch;
	}

	public void onClick(View v) {
		int id=v.getId();
		switch(id){
			case R.id.btn_back:
				owner.detachSettingListener();
				owner.finish();
				break;
			default:
				break;
		}
	}
}

/*
 * Handles only the back button: it unregisters the screen's callback and finishes the screen, and
 * other ids are ignored.
 */
package net.zalvelix.smarthome;

import android.view.View;

class RemoteCtrlClickListener implements View.OnClickListener {
	final IPCSettingRemoteCtrl owner;

	RemoteCtrlClickListener(IPCSettingRemoteCtrl ipcsettingremotectrl) {
		owner = ipcsettingremotectrl;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.yc_btn_back:
			owner.unregisterCallback();
			owner.finish();
			break;
		}
	}
}

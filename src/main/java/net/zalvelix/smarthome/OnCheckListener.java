/*
 * Inverts the editor's onCheck box on every click, regardless of which view raised it.
 */
package net.zalvelix.smarthome;

import android.view.View;

class OnCheckListener implements View.OnClickListener {

	final IPCSettingSwitchEdit owner;

	OnCheckListener( IPCSettingSwitchEdit owner ) {
		this.owner = owner;
	}

	public void onClick(View v) {
			owner.onCheck.setChecked(!owner.onCheck.isChecked());
	}
}

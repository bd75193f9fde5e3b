/*
 * Click handler that inverts the IPCSettingSwitchEdit's offCheck box on each click, whatever view
 * was clicked.
 */
package net.zalvelix.smarthome;

import android.view.View;

class OffCheckListener implements View.OnClickListener {

	final IPCSettingSwitchEdit owner;

	OffCheckListener( IPCSettingSwitchEdit owner ) {
		this.owner = owner;
	}

	public void onClick(View v) {
			owner.offCheck.setChecked(!owner.offCheck.isChecked());
	}
}

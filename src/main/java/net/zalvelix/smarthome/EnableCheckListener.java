/*
 * Click handler that flips enableCheck itself, then shows weekDayMaskLayout, timeCtrlLayout and
 * timeCtrlLine when enabling and hides them with GONE when disabling.
 */
package net.zalvelix.smarthome;

import android.view.View;

/** Toggles the 'enable' option of the device */
class EnableCheckListener implements View.OnClickListener{

	final IPCSettingSwitchEdit owner;

	EnableCheckListener( IPCSettingSwitchEdit owner ) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// The state read here is the one before the flip.
		if( owner.enableCheck.isChecked() ) {
			owner.enableCheck.setChecked(false);
			owner.weekDayMaskLayout.setVisibility(View.GONE);
			owner.timeCtrlLayout.setVisibility(View.GONE);
			owner.timeCtrlLine.setVisibility(View.GONE);
		} else {
			owner.enableCheck.setChecked(true);
			owner.weekDayMaskLayout.setVisibility(View.VISIBLE);
			owner.timeCtrlLayout.setVisibility(View.VISIBLE);
			owner.timeCtrlLine.setVisibility(View.VISIBLE);
		}
	}

}

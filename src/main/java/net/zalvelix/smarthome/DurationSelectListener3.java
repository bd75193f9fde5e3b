/*
 * Records each tap in the duration choice dialog in pendingValue; nothing is applied until
 * DurationConfirmListener3 runs.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationSelectListener3 implements android.content.DialogInterface.OnClickListener
{
	final IPCSettingHealthEdit owner;
	DurationSelectListener3(IPCSettingHealthEdit owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.pendingValue = which;
	}
}

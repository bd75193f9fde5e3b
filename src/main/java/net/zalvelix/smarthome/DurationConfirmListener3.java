/*
 * Commits the duration picked in the choice dialog when pendingValue differs from durationIndex.
 * Unless the new index is -1, summary row 2 then shows that duration's name and the list redraws;
 * for example, a pendingValue of 3 shows durationNames[3].
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DurationConfirmListener3 implements android.content.DialogInterface.OnClickListener
{
	final IPCSettingHealthEdit owner;
	DurationConfirmListener3(IPCSettingHealthEdit owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog m_arrDurationCurSelTmp="
				+ owner.pendingValue);
		if (owner.durationIndex != owner.pendingValue) {
			owner.durationIndex = owner.pendingValue;

			if (owner.durationIndex != -1) {
				owner.summaryItems.set(2, owner.durationNames[owner.durationIndex]);
				((AlarmEditAdapter) owner.settingList.getAdapter())
						.notifyDataSetChanged();
			}
		}
	}
}

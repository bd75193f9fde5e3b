/*
 * Stores the item tapped in the filter dialog as pendingCount; hourIndex stays unchanged until
 * FilterConfirmListener applies it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FilterChoiceListener implements DialogInterface.OnClickListener {
	final FilterClickListener parent;

	FilterChoiceListener(FilterClickListener filterClickListener) {
		this.parent = filterClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.list.pendingCount = which;
	}
}

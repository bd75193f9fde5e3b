/*
 * Closes the event list activity by calling finish on it when the view is clicked.
 */
package net.zalvelix.smarthome;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final ActivityEventList list;

	CloseClickListener2(ActivityEventList eventList) {
		this.list = eventList;
	}

	@Override
	public void onClick(View v) {
		list.finish();
	}
}

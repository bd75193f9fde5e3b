/*
 * Holds one event row's child views so EventListAdapter can refill a recycled row without calling
 * findViewById again.
 */
package net.zalvelix.smarthome;

import android.widget.FrameLayout;
import android.widget.TextView;

final class EventViewHolder {
	public TextView eventText;
	public TextView timeText;
	public TextView qualityText;
	public FrameLayout eventLayout;
	
	final EventListAdapter adapter;
	
	EventViewHolder(EventListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}

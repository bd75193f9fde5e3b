package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

/** Holds the views of one device list row */
public final class DeviceViewHolder2 {
	/**
	 * Filled once when the row is inflated, then stored as the row's tag for reuse.
	 */
	public TextView nameView;
	public TextView brandView;
	public ImageView iconView;
	
	final DeviceListAdapter3 adapter;
	
	public DeviceViewHolder2( DeviceListAdapter3 adapter ) {
		this.adapter = adapter;
	}
}

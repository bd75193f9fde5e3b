/*
 * Caches one SortListAdapter row's icon, name and time views; getView stores it as the row's tag
 * for reuse.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder3 {
	public TextView icon;
	public TextView name;
	final SortListAdapter adapter;
	public ImageView timeIcon;

	public ViewHolder3(SortListAdapter listAdapter) {
		this.adapter = listAdapter;
	}
}

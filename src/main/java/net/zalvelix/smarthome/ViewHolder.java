package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one item's icon and label views, along with the adapter that created it.
 */
public final class ViewHolder {
	
	public ViewHolder(CamButtonAdapter camButtonAdapter) {
		owner = camButtonAdapter;
	}

	public ImageView icon;
	public TextView label;
	final CamButtonAdapter owner;
}

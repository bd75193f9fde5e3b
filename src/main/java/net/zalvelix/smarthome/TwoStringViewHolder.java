/*
 * Holds one row's name, brand and image views, so TwoStringAdapter looks them up only when a row
 * is inflated.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class TwoStringViewHolder {
	final TwoStringAdapter adapter ;
	public TwoStringViewHolder(TwoStringAdapter twostringAdapter) {
		this.adapter = twostringAdapter;
	}
	public TextView nameView;
	public TextView brandView;
	public ImageView imageView;
}

/*
 * Caches one lamp row's views in the row tag, so LampListAdapter2 can rebind recycled rows and
 * LampSeekBarListener can update the value text.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class LampViewHolder2 {
	final LampListAdapter2 adapter;
	
	public LampViewHolder2(LampListAdapter2 a) {
		adapter = a;
	}
	
	public ImageView iconView;
	public ImageView timeIconView;
	public TextView nameView;
	public TextView valueView;
	public SeekBar seekBar;
	public RelativeLayout seekBarLayout;
	public ImageView signalView;
}

/*
 * Caches a scene row's glyph, name and timer views in the row tag for SceneListAdapter2.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class SceneViewHolder2 {
	final SceneListAdapter2 adapter;
	
	public SceneViewHolder2(SceneListAdapter2 a) {
		adapter = a;
	}
	
	public TextView iconView;
	public TextView nameView;
	public ImageView timeIconView;
}

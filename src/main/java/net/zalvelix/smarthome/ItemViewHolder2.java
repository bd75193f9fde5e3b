/*
 * Caches the views of one scene row so getView can rebind a recycled row without searching the
 * layout again.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ItemViewHolder2 {
	public ImageView icon = null;
	public TextView nameText = null;
	public TextView deviceTypeText = null;
	public CheckBox onCheck = null;
	public CheckBox offCheck = null;
	public CheckBox idleCheck = null;
	public TextView delayText = null;
	public TextView workTimeText = null;
	public TextView workTimeLabel = null;
	public TextView adjustValueText = null;
	public SeekBar adjustSeekBar = null;

	/**
	 * Rewritten on every bind, like the tags on the controls, because one holder serves different
	 * positions as rows scroll.
	 */
	public int position;
	final SceneEditAdapter adapter;

	public ItemViewHolder2(SceneEditAdapter adapter) {
		this.adapter = adapter;
	}

}

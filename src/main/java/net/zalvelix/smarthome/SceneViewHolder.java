package net.zalvelix.smarthome;

import android.widget.TextView;

/**
 * Widget cache for one scene row, kept in the row's tag.
 */
public final class SceneViewHolder {
	final SceneListAdapter owner;

    public SceneViewHolder(SceneListAdapter owner){
        this.owner=owner;
    }

	public TextView iconView; //UI . Area icon
	public TextView nameView; //UI .  Alia name
	
}

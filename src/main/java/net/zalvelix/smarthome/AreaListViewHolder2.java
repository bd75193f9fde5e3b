/*
 * Caches the views of one AreaListAdapter2 row so that recycled rows can be rebound without
 * looking up their views again.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.TextView;

public final class AreaListViewHolder2 {
    public CheckBox armCheck;
    public CheckBox disarmCheck;
    public TextView name;

    public AreaListViewHolder2( final AreaListAdapter2 adapter) { this.adapter = adapter; }

    final AreaListAdapter2 adapter;
}

/*
 * Caches the views of one AreaMemberAdapter row so that recycled rows can be rebound without
 * looking up their views again.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.TextView;

public final class AreaMemberViewHolder {
    public CheckBox armCheck;
    public CheckBox disarmCheck;
    public TextView name;

    public AreaMemberViewHolder(AreaMemberAdapter adapter) {
        this.adapter = adapter;
    }

    final AreaMemberAdapter adapter;
}

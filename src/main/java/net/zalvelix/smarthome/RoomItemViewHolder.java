/*
 * Stored in a row view's tag, so a recycled row reuses its name view.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

final class RoomItemViewHolder {
    public TextView nameView;
    final RoomListAdapter2 adapter;
    RoomItemViewHolder(RoomListAdapter2 adapter) {
        this.adapter=adapter;
    }
}

/*
 * Holds a row's name view and check box so AlarmZoneAdapter2 can rebind recycled rows without
 * looking the views up again.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder {
    final AlarmZoneAdapter2 adapter;

    public TextView nameView;
    public CheckBox checkBox;

    public ItemViewHolder(AlarmZoneAdapter2 adapterIn) {
        adapter = adapterIn;
    }
}

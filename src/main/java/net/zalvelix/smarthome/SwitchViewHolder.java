/*
 * Keeps one switch row's views, looked up once when SwitchListAdapter2 inflates the row and stored
 * as its tag for reuse.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class SwitchViewHolder {
    final SwitchListAdapter2 adapter;
    public ImageView iconView;
    public TextView nameLabel;
    public ImageView timeIcon;
    public ImageView signalIcon;

    public SwitchViewHolder(SwitchListAdapter2 listAdapter) {
        adapter = listAdapter;
    }
}

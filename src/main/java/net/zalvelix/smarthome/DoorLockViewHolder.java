/*
 * Keeps one door-lock row's views, looked up once when DoorLockListAdapter inflates the row and
 * stored as its tag for reuse.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class DoorLockViewHolder {
    final DoorLockListAdapter adapter;
    public ImageView lockIcon;
    public TextView nameLabel;
    public ImageView timeIcon;
    public ImageView signalIcon;

    public DoorLockViewHolder(DoorLockListAdapter listAdapter) {
        adapter= listAdapter;
    }
}

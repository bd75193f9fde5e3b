/*
 * Holds the child views of one alarm zone row, looked up once when the row is inflated and reused
 * while the view is recycled.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class AlarmZoneViewHolder2 {
    public CheckBox check1;
    public CheckBox check2;
    public ImageView nextIcon;
    public TextView nameView;
    final AlarmZoneAdapter3 adapter;

    public AlarmZoneViewHolder2(AlarmZoneAdapter3 az3) {
        adapter = az3;
    }
}

/*
 * Holds the views of one alarm zone row; created once per inflated row and kept as its tag so
 * recycled rows skip findViewById.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class AlarmZoneViewHolder {
    final AlarmZoneAdapter adapter;

    public TextView nameText;
    public ImageView nextIcon;
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    
    public AlarmZoneViewHolder(AlarmZoneAdapter adapter) {
        this.adapter = adapter;
    }
}

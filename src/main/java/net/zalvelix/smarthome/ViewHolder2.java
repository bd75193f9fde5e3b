/*
 * Holds a row's title and image views so SwitchButtonAdapter reuses them instead of looking them
 * up again.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder2 {
    final SwitchButtonAdapter adapter;
    public TextView title;
    public ImageView image;

    public ViewHolder2(SwitchButtonAdapter adapter) {
        this.adapter = adapter;
    }
}

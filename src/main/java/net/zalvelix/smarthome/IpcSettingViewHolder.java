/*
 * Keeps one setting row's name text and next icon, stored as the row's tag so recycled rows skip
 * view lookups.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class IpcSettingViewHolder {
    final IpcSettingAdapter adapter;

    public TextView nameText;
    public ImageView nextIcon;
    
    public IpcSettingViewHolder(IpcSettingAdapter adapter) {
        this.adapter = adapter;
    }
}

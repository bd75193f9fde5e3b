package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one switch row of SwitchListAdapter3, kept as the row's tag and reused when the row
 * is recycled. name1 with powerOn/powerOff serve group switches; name, icon and the scene views
 * serve single switches.
 */
public final class ViewHolder4 {
    public ImageView icon;
    public TextView name;
    public TextView name1;
    public TextView powerOn;
    public TextView powerOff;
    public ImageView signalIcon;
    public ImageView timerIcon;
    public TextView sceneOn;
    public TextView sceneOff;
    final SwitchListAdapter3 owner;

    public ViewHolder4(SwitchListAdapter3 adapter) {
        owner = adapter;
    }
}

/*
 * Caches the label, value, status and check box views of one feeder timer row, plus the row
 * position, alongside its adapter.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.TextView;

public final class FeederViewHolder{
	final FeederTimerAdapter adapter;

    public TextView label;
    public TextView valueText;
    public TextView statusText;
    public CheckBox checkBox;
    public int position;
    
    public FeederViewHolder(FeederTimerAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holds the views of one inflated valve row and is stored as the row's tag, so
 * ValveListAdapter.getView can refill a recycled row without looking the views up again.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class ValveViewHolder {
    
    final ValveListAdapter adapter;
    public TextView name;
    public TextView iconView;
    public TextView openView;
    public TextView closeView;
    public TextView durationView;
    public ImageView signalIcon;
    public ImageView timeIcon;

    
    public ValveViewHolder(ValveListAdapter adapter) {
        this.adapter = adapter;
        
    }

};

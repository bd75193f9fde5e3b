/*
 * Plain holder for the views of one row, tied to the LiveViewBedAdapter passed in; it keeps only
 * those views and that owner.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class CurtainViewHolder {
    public TextView nameView;
    public TextView openView;
    public TextView closeView;
    public TextView stopView;
    public ImageView signalIcon;
    public ImageView timeIcon;
    final LiveViewBedAdapter owner;
    
    public CurtainViewHolder(LiveViewBedAdapter liveViewBedAdapter) {
    	owner = liveViewBedAdapter;
	}
}

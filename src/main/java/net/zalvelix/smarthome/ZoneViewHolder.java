/*
 * Holds the widgets of one alarm row; it is attached to the row with setTag, so
 * AlarmListAdapter.getView can refill a recycled row directly.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ZoneViewHolder {
	public TextView icon;
	public TextView nameView;
	public TextView digitalView;
	public ImageView signalIcon;
	public TextView powerIcon;
	public TextView sceneIcon;
	public CheckBox armCheck;
	public CheckBox soundCheck;
	
	final AlarmListAdapter adaptr;
	public ZoneViewHolder(AlarmListAdapter al) { adaptr = al; }		
}

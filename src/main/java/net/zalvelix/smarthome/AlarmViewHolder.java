/*
 * Holds one alarm row's views; AlarmConfirmListener rewrites the subtitle and time text through
 * the adapter's holder after a confirm.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class AlarmViewHolder {
	final EcoListAdapter adapter;
	
	public AlarmViewHolder(EcoListAdapter a){
		adapter = a;
	}
	
	public CheckBox checkBox;
	public ImageView iconView;
	public TextView titleText;
	public TextView subtitleText;
	public TextView valueText;
	public TextView statusText;
	public TextView timeText;
}

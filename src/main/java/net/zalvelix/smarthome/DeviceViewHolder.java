/*
 * Caches the views of one dev_list row: getView fills it once at inflation and reads it back from
 * the row view's tag when the row is recycled.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeviceViewHolder {
	
	final DeviceListAdapter2 adapter;
	
	public TextView titleText, nameText, statusText, armStatusText, didText;
	public TextView armText, disarmText, ascendText, descendText;
	public ImageView devIcon;
	public ImageView defaultImage;
	public LinearLayout devLayout, camLayout;
	
	public DeviceViewHolder(DeviceListAdapter2 ad)	{
		adapter = ad;
	}

}

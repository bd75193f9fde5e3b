/*
 * List adapter that shows one two-line row per entry of name, with the brand entry at the same
 * index as the second line. Rows are inflated from setting_item_two_string, and their views are
 * cached in a DeviceViewHolder2 stored as the row's tag, so recycled rows skip the findViewById
 * lookups. The lists are kept by reference, so later changes to them show after
 * notifyDataSetChanged.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter3 extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<String> name;
	private List<String> brand;

	public DeviceListAdapter3(Context context, List<String> name, List<String> brand) {
		inflater = null;
		this.context = null;
		this.name = new ArrayList<String>();
		this.brand = new ArrayList<String>();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.name = name;
		this.brand = brand;
	}

	public int getCount() {
		// The count follows name only; brand needs at least as many entries, or getView throws
		// IndexOutOfBoundsException.
		return name.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder2 holder = null;
		if (convertView == null) {
			holder = new DeviceViewHolder2(this);
			// Inflate the two-line list item
			convertView = inflater.inflate(R.layout.setting_item_two_string,
					null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.item_name));
			holder.brandView = ((TextView) convertView
					.findViewById(R.id.brand_name));
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.item_img_next));
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder2) convertView.getTag();
		}
		// The background is set again on every bind, including recycled rows.
		convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);

		// Set the item at the given position
		holder.nameView.setText(name.get(position));
		holder.brandView.setText(brand.get(position));

		// Return view at the given position
		return convertView;
	}

}

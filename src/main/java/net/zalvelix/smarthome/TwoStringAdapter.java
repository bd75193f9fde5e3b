/*
 * Shows two parallel string lists as rows, a name above a brand label. Row views are recycled
 * through a TwoStringViewHolder kept in the view's tag.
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

public class TwoStringAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context = null;
	private List<String> names = new ArrayList<String>();
	private List<String> brands = new ArrayList<String>();

	public TwoStringAdapter(Context context, List<String> names,
			List<String> brands) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// The lists are stored by reference rather than copied, so changes the caller makes show
		// after notifyDataSetChanged.
		this.names = names;
		this.brands = brands;
	}

	public int getCount() {
		// The row count follows names alone, so brands must be at least as long as names.
		return this.names.size();
	}

	public Object getItem(int position) {
		// Items and ids are unused: getItem always returns null and every id is 0.
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TwoStringViewHolder holder;
		if (view == null) {
			holder = new TwoStringViewHolder(this);
			view = this.inflater.inflate(R.layout.setting_item_two_string, null);
			holder.nameView = ((TextView) view
					.findViewById(R.id.item_name));
			holder.brandView = ((TextView) view
					.findViewById(R.id.brand_name));
			holder.imageView = ((ImageView) view
					.findViewById(R.id.item_img_next));

			view.setTag(holder);
		} else {
			holder = (TwoStringViewHolder) view.getTag();
		}

		// Set on every bind, so recycled rows keep the pressed background.
		view.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
		holder.nameView.setText(this.names.get(position));
		holder.brandView.setText(this.brands
				.get(position));

		return view;
	}
}

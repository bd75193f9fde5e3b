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

/**
 * Shows two parallel lists that share row positions. brands must have at least as many entries as
 * names.
 */
public class TwoStringAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context = null;
	private List<String> names = new ArrayList<String>();
	private List<String> brands = new ArrayList<String>();

	public TwoStringAdapter(Context paramContext, List<String> names,
			List<String> brands) {

		this.context = paramContext;
		this.inflater = LayoutInflater.from(paramContext);

		// Both lists are kept by reference, so caller changes appear after notifyDataSetChanged.
		this.names = names;
		this.brands = brands;
	}

	public int getCount() {
		return this.names.size();
	}

	/**
	 * getItem always returns null and getItemId always returns 0; rows are read only through
	 * getView.
	 */
	public Object getItem(int paramInt) {
		return null;
	}

	public long getItemId(int paramInt) {
		return 0L;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localObject = paramView;
		TwoStringViewHolder localTwoStringViewHolder;
		if (localObject == null) {
			localTwoStringViewHolder = new TwoStringViewHolder(this);
			localObject = this.inflater.inflate(R.layout.setting_item_two_string, null);
			localTwoStringViewHolder.nameView = ((TextView) localObject
					.findViewById(R.id.item_name));
			localTwoStringViewHolder.brandView = ((TextView) localObject
					.findViewById(R.id.brand_name));
			localTwoStringViewHolder.imageView = ((ImageView) localObject
					.findViewById(R.id.item_img_next));

			localObject.setTag(localTwoStringViewHolder);
		} else {
			localTwoStringViewHolder = (TwoStringViewHolder) localObject.getTag();
		}

		localObject.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
		localTwoStringViewHolder.nameView.setText(this.names.get(paramInt));
		localTwoStringViewHolder.brandView.setText(this.brands
				.get(paramInt));

		return localObject;
	}
}

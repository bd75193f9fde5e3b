package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.util.pinyin.CountryModel;

import java.util.List;

/**
 * Rows of the A-Z picker. The first row of each section shows its letter above the name.
 */
class SortListviewAdapter extends BaseAdapter implements SectionIndexer {
	private List<CountryModel> items;
	private final LayoutInflater inflater;

	SortListviewAdapter(Context context, List<CountryModel> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/** Shows another list, e.g. the filtered rows. */
	public void updateItems(List<CountryModel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortListviewViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sortlistview_item, null);
			holder = new SortListviewViewHolder();
			holder.letterView = (TextView) convertView.findViewById(R.id.catalog);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (SortListviewViewHolder) convertView.getTag();
		}
		CountryModel item = items.get(position);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(item.getSortLetters());
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
		holder.nameView.setText(item.getName());
		return convertView;
	}

	/** The section of a row is the character of its letter ('A' to 'Z' or '#'). */
	@Override
	public int getSectionForPosition(int position) {
		return items.get(position).getSortLetters().charAt(0);
	}

	/** The first row filed under the section's letter, or -1 when there is none. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (items.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	static class SortListviewViewHolder {
		TextView letterView;
		TextView nameView;
	}
}

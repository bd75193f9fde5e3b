/*
 * Records the name of the tapped list entry as the activity's selected item and shows it in
 * saveText; every adapter item must be a CountryModel for the cast to succeed.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import com.util.pinyin.CountryModel;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	final SortListviewActivity activity;

	SortItemClickListener(SortListviewActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedItem = ((CountryModel) activity.adapter
				.getItem(position)).getName();
		activity.saveText.setText(activity.selectedItem);
	}
}

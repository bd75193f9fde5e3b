/*
 * Builds and shows an untitled dialog listing six search ranges and a cancel row. The dialog is
 * kept in the activity's dialog field so CriteriaItemClickListener can dismiss it.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

class SearchCriteriaClickListener implements View.OnClickListener {
	final ActivityEventList list;

	SearchCriteriaClickListener(ActivityEventList activityEventList) {
		this.list = activityEventList;
	}

	@Override
	public void onClick(View view) {
		list.dialog = new Dialog(list);
		// requestWindowFeature must come before setContentView, or the window rejects the request.
		list.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		list.dialog.setContentView(R.layout.search_criteria_dialog);
		ListView listView = (ListView) list.dialog.findViewById(R.id.listView5);

		// Row order must match the positions CriteriaItemClickListener handles: 0..5 are ranges,
		// and cancel lands at 6 in its default case.
		String[] ss = { list.getResources().getString(R.string.one_hour),
				list.getResources().getString(R.string.six_hour),
				list.getResources().getString(R.string.search12_hour),
				list.getResources().getString(R.string.search24_hour),
				list.getResources().getString(R.string.search_week),
				list.getResources().getString(R.string.search_mounth),
				list.getResources().getString(R.string.cancel) };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(list, R.layout.simple_list_item,
				R.id.textView13, ss);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new CriteriaItemClickListener(this));
		list.dialog.show();
	}

}

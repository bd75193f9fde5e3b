/*
 * Handles a pick in the search-range dialog that SearchCriteriaClickListener opens. Positions 0 to
 * 5 set the activity's filter label and shown range, store the position as hourIndex and close the
 * dialog. They then request events for the selected camera, from hourOffsets[position] hours back
 * until now. Any other position only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;
import java.util.TimeZone;

class CriteriaItemClickListener implements AdapterView.OnItemClickListener {

	final SearchCriteriaClickListener parent;
	CriteriaItemClickListener(SearchCriteriaClickListener searchCriteriaClickListener) {
		parent = searchCriteriaClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// The default case comes first but matches only positions outside 0..5, such as the cancel
		// row at 6. It returns before hourIndex is touched.
		switch (position) {
		default:
			parent.list.dialog.dismiss();
			return;
		case 0:
			parent.list.filterLabel = parent.list.getResources().getText(R.string.one_hour).toString();
			// The shown range runs from formatHoursAgo(-1) to formatHoursAgo(0). The later cases
			// use spans of 6, 12, 24, 168 (7 days) and 720 (30 days) hours.
			parent.list.filterText.setText(ActivityEventList.formatHoursAgo(-1) + " -- "
					+ ActivityEventList.formatHoursAgo(0));
			break;
		case 1:
			parent.list.filterLabel = parent.list.getResources().getText(R.string.six_hour).toString();
			parent.list.filterText.setText(ActivityEventList.formatHoursAgo(-6) + " -- "
					+ ActivityEventList.formatHoursAgo(0));
			break;
		case 2:
			parent.list.filterLabel = parent.list.getResources().getText(R.string.search12_hour).toString();
			parent.list.filterText.setText(ActivityEventList.formatHoursAgo(-12) + " -- "
					+ ActivityEventList.formatHoursAgo(0));
			break;
		case 3:
			parent.list.filterLabel = parent.list.getResources().getText(R.string.search24_hour).toString();
			parent.list.filterText.setText(ActivityEventList.formatHoursAgo(-24) + " -- "
					+ ActivityEventList.formatHoursAgo(0));
			break;
		case 4:
			parent.list.filterLabel = parent.list.getResources().getText(R.string.search_week).toString();
			parent.list.filterText.setText(ActivityEventList.formatHoursAgo(-168) + " -- "
					+ ActivityEventList.formatHoursAgo(0));
			break;
		case 5:
			parent.list.filterLabel = parent.list.getResources().getText(R.string.search_mounth).toString();
			parent.list.filterText.setText(ActivityEventList.formatHoursAgo(-720) + " -- "
					+ ActivityEventList.formatHoursAgo(0));
			break;
		}

		// hourIndex indexes hourOffsets below, and only positions 0..5 get this far.
		parent.list.hourIndex = position;
		parent.list.searchCriteriaText.setText(parent.list.filterLabel);
		parent.list.dialog.dismiss();
		Calendar startCalendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		// Calendar field 10 is HOUR, so the start moves by hourOffsets[hourIndex] hours. A zero
		// offset leaves start equal to end, and both are read as now in GMT.
		if (parent.list.hourOffsets[parent.list.hourIndex] != 0)
			startCalendar.add(10, parent.list.hourOffsets[parent.list.hourIndex]);
		parent.list.requestEvents(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), 0, parent.list.selectedCam);
	}
}

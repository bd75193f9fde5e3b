/*
 * Applies a staged filter choice when the dialog's yes button is pressed. It copies pendingCount
 * into hourIndex and shows the matching range text. It then requests events for the selected
 * camera, from hourOffsets[hourIndex] hours ago until now in GMT. The no button does nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Calendar;
import java.util.TimeZone;

class FilterConfirmListener implements DialogInterface.OnClickListener {
    final ActivityEventList list;
	FilterConfirmListener(ActivityEventList list) {
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// the confirming "yes" button is registered as the negative button
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// hourIndex indexes hourOffsets below, so pendingCount must be a valid index into that
			// array.
			list.hourIndex = list.pendingCount ;
			System.out.println("m_nFilter=" + list.hourIndex);
			switch (list.hourIndex) {
			default:
				break;
			case 0:
				list.filterText.setText(ActivityEventList
						.formatHoursAgo(-1) + " -- "
						+ ActivityEventList.formatHoursAgo(0));
				break;
			case 1:
				list.filterText.setText(ActivityEventList
						.formatHoursAgo(-6) + " -- "
						+ ActivityEventList.formatHoursAgo(0));
				break;
			case 2:
				list.filterText.setText(ActivityEventList
						.formatHoursAgo(-12) + " -- "
						+ ActivityEventList.formatHoursAgo(0));
				break;
			case 3:
				list.filterText.setText(ActivityEventList
						.formatHoursAgo(-24) + " -- "
						+ ActivityEventList.formatHoursAgo(0));
				break;
			case 4:
				list.filterText.setText(ActivityEventList
						.formatHoursAgo(-168) + " -- "
						+ ActivityEventList.formatHoursAgo(0));
				break;
			case 5:
				list.filterText.setText(ActivityEventList
						.formatHoursAgo(-720) + " -- "
						+ ActivityEventList.formatHoursAgo(0));
				break;
			}
			Calendar startCalendar = Calendar
					.getInstance(TimeZone
							.getTimeZone("gmt"));
			Calendar endCalendar = Calendar
					.getInstance(TimeZone
							.getTimeZone("gmt"));
			// Calendar field 10 is HOUR. For example, an offset of -6 moves the start six hours
			// back while the end stays at now, and an offset of 0 skips the add.
			if (list.hourOffsets[list.hourIndex] != 0)
				startCalendar.add(10,
						list.hourOffsets[list.hourIndex]);
			list.requestEvents(
					startCalendar.getTimeInMillis(),
					endCalendar.getTimeInMillis(), 0, list.selectedCam);
		}
		
	}
}

/*
 * Opens the tapped event. In video lists it starts ActivityLiveView with the device index, camera
 * and event time. Other lists hand the event's viewUrl to a browsable ACTION_VIEW intent.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class EventItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityEventList list;

	EventItemClickListener(ActivityEventList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		System.out.println("listViewOnItemClickListener");
		// Taps on an empty list, or at a position past its end, do nothing, which keeps
		// get(position) in range.
		if (list.events.size() == 0 || list.events.size() <= position)
			return;

		EventItem eventItem = list.events.get(position);
		if (list.listType == ActivityEventList.LIST_TYPE_VIDEO) {
			Intent intent = new Intent();
			intent.putExtra("index", list.deviceIndex);
			intent.putExtra("LiveViewType", 2);
			intent.putExtra("CamIndex", list.selectedCam);
			intent.putExtra("PlaybackTime", eventItem.time);
			intent.setClass(list, ActivityLiveView.class);
			list.startActivity(intent);
		} else {
			Uri uri = Uri.parse(eventItem.viewUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			list.startActivity(intent);
		}
	}

}

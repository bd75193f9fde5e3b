/*
 * Feeds a list of valve rows from the device packets of ActivityLiveView_v3.currentDevice2.
 * getCount and getItem apply the same filter, so their positions agree. With defenseMode 5 and a
 * pendingPageIndex of 0 or more, only packets whose key equals pendingPageIndex are listed;
 * otherwise the whole userList is listed. getView fills or recycles a row through ValveViewHolder
 * and hangs two shared listeners on its controls. Each control carries the device serial in its
 * tag, so the listeners know which valve was touched. Durations are stored as multipliers of 15
 * and shown through VALVE_DURATION_STR via durationToIndex and indexToMinutes.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;

class ValveListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater = null;
	public final ValveViewHolder viewHolder = null;
	
	/**
	 * One instance of each listener serves all rows; rows are told apart only by the view tags set
	 * in getView.
	 */
	private View.OnClickListener durationListener = new DurationClickListener(this);
	private View.OnClickListener actionListener = new ValveClickListener2(this);
	
	public ValveListAdapter(Context cxt){
		this.context = cxt;
		inflater = LayoutInflater.from(this.context);
	}
	
	// Maps a stored duration (in units of 15) to an index into VALVE_DURATION_STR
	private int durationToIndex(byte duration) {
		
		// Masking reads the byte as 0 to 255. A stored 240, which the byte cast makes negative,
		// still counts as 240 and gives 3600, which is index 13.
		int multi = (int)duration & 0xFF;
		int searchKey = 15 * multi;
		
		int retVal = 0;
		
		switch (searchKey){
		case 0: retVal = 0; break;
		case 15: retVal = 1; break;
		case 30: retVal = 2; break;
		case 45: retVal = 3; break;
		case 60: retVal = 4; break;
		// Values between the exact steps round up to the next bucket: a multiplier of 7 gives 105,
		// which is at most 180 and so becomes index 5. Anything over 3600 falls back to index 0.
		default : {
			if (searchKey <= 180) retVal = 5;
			else if (searchKey <= 300) retVal = 6;
			else if (searchKey <= 600) retVal = 7;
			else if (searchKey <= 900) retVal = 8;
			else if (searchKey <= 1200) retVal = 9;
			else if (searchKey <= 1800) retVal = 10;
			else if (searchKey <= 2400) retVal = 11;
			else if (searchKey <= 3000) retVal = 12;
			else if (searchKey <= 3600) retVal = 13;
			else retVal = 0;
		}
		}
		
		return retVal;
	}
	
	// Maps an index of VALVE_DURATION_STR back to the stored duration (in units of 15)
	int indexToMinutes(int index) {
		// This is the inverse of durationToIndex at each bucket edge. Index 7 gives 40, which
		// durationToIndex turns back into 600 and index 7. Index 0, or anything outside 1 to 13,
		// gives 0.
		int retval = 0;
		switch (index){
		case 1: retval = 1; break;
		case 2: retval = 2; break;
		case 3: retval = 3; break;
		case 4: retval = 4; break;
		case 5: retval = 12; break;
		case 6: retval = 20; break;
		case 7: retval = 40; break;
		case 8: retval = 60; break;
		case 9: retval = 80; break;
		case 10: retval = 120; break;
		case 11: retval = 160; break;
		case 12: retval = 200; break;
		case 13: retval = 240; break;
		}
		return retval;
	}
	
	@Override
	public int getCount() {
		
		// Zero rows while no device is selected means getView is never asked for a row without a
		// packet list.
		if (ActivityLiveView_v3.currentDevice2 == null) {
			return 0;
		} else if (ActivityLiveView_v3.defenseMode == 5) {

			// Counts the packets whose key matches pendingPageIndex; getItem walks the list with
			// the same test so its positions line up with this count.
			if (ActivityLiveView_v3.pendingPageIndex >= 0) {
				Iterator<DevicePacket> at = ActivityLiveView_v3.currentDevice2.userList.iterator();
				DevicePacket next = null;
				int Count = 0;

				while (at.hasNext()) {
					next = at.next();
					if (next.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						Count++;
					}
				}
				return Count;
			} else {
				return ActivityLiveView_v3.currentDevice2.userList.size();
			}

		} else {
			return ActivityLiveView_v3.currentDevice2.userList.size();
		}

	}
	
	@Override
	public Object getItem(int position) {

		if (ActivityLiveView_v3.currentDevice2 == null) {
			return null;
		} else if (ActivityLiveView_v3.defenseMode == 5) {

			if (ActivityLiveView_v3.pendingPageIndex >= 0) {

				Iterator<DevicePacket> at = ActivityLiveView_v3.currentDevice2.userList.iterator();
				DevicePacket next = null;
				int iPos = 0;

				while (at.hasNext()) {
					next = at.next();
					if (next.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						// iPos only advances on matching packets, so position n returns the n-th
						// match. With keys 2, 5, 2 and a pendingPageIndex of 2, position 1 is the
						// third packet.
						if (iPos == position) {
							return next;
						}
						iPos++;
					}
				}

				return null;

			} else {
				return ActivityLiveView_v3.currentDevice2.userList.get(position);
			}

		} else {
			return ActivityLiveView_v3.currentDevice2.userList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DevicePacket lgt = (DevicePacket) getItem(position);
		ValveViewHolder holder;

		// Views and listeners are wired only when a row is inflated; a recycled row keeps them and
		// only gets new data and tags below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.valve_v4, null);
			// Initialize a ViewHolder instance
			holder = new ValveViewHolder(this);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			holder.iconView = (TextView) convertView
					.findViewById(R.id.item_icon);
			
			holder.iconView.setTypeface(ActivityMain.iconFont);

			holder.openView = (TextView) convertView
					.findViewById(R.id.tv_open);
			
			holder.openView.setTypeface(ActivityMain.iconFont);

			holder.closeView = (TextView) convertView
					.findViewById(R.id.tv_close);
			holder.closeView.setTypeface(ActivityMain.iconFont);

			holder.durationView = (TextView) convertView.findViewById(R.id.tv_duration);

			holder.signalIcon = (ImageView) convertView.findViewById(R.id.item_icon_signal);
			holder.timeIcon = (ImageView) convertView.findViewById(R.id.item_icon_time);

			holder.openView.setOnClickListener(this.actionListener);
			holder.closeView.setOnClickListener(this.actionListener);						
			holder.durationView.setOnClickListener(this.durationListener);
			
			holder.timeIcon.setOnClickListener(this.actionListener);
			
			// Set the view's tag with a holder object
			convertView.setTag(holder);

		} else {
			// Get the ViewHolder we already created from the tag
			holder = (ValveViewHolder) convertView.getTag();
		}

		ViewGroup.LayoutParams p = convertView.getLayoutParams();

		Log.i("ActivityLiveView_v3", "Valve getView id " + lgt.getSerial() + ", subType "
				+ lgt.getSubType());

		// Icon text size in pixels follows screen width: under 720 uses 50, under 1080 uses 70,
		// and anything wider uses 100.
		if (ActivityMain.screenWidth < 720) {
			holder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f);
			holder.openView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f);
			holder.closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f);
		} else if (ActivityMain.screenWidth < 1080) {
			holder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70f);
			holder.openView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70f);
			holder.closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70f);

		} else {
			holder.iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100f);
			holder.openView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100f);
			holder.closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100f);
		}

			holder.name.setText(lgt.getName());
		
		// Set the view's tag with our ViewHolder object
		convertView.setTag(holder);
		// Tags are reset on every bind because a recycled row may have shown another valve, and
		// the click listeners read the serial from them.
		holder.openView.setTag(lgt.getSerial());

		holder.openView.setTypeface(ActivityMain.iconFont);
		holder.closeView.setTag(lgt.getSerial());

		holder.closeView.setTypeface(ActivityMain.iconFont);
		holder.iconView.setTypeface(ActivityMain.iconFont);
		holder.durationView.setTag(lgt.getSerial());
		holder.timeIcon.setTag(lgt.getSerial());

		// getLastKey picks the signal icon: 0 to 3 map to the graded icons, and any other value
		// maps to the full one.
		switch (lgt.getLastKey()) {
		case 0:
			holder.signalIcon.setImageResource(R.drawable.wifi_00);
			break;
		case 1:
			holder.signalIcon.setImageResource(R.drawable.wifi_20);
			break;
		case 2:
			holder.signalIcon.setImageResource(R.drawable.wifi_40);
			break;
		case 3:
			holder.signalIcon.setImageResource(R.drawable.wifi_80);
			break;
		default:
			holder.signalIcon.setImageResource(R.drawable.wifi_full);
			break;
		}
		
		// ratioA holds the duration multiplier that DurationClickListener.setDuration writes.
		int dIndex = durationToIndex(lgt.getRatioA());
		String duration;
		
		if (dIndex <= 13) {
			duration = ActivityLiveView_v3.instance.getResources().getStringArray(
					R.array.VALVE_DURATION_STR)[dIndex];
		} else {
			duration = ActivityLiveView_v3.instance.getResources().getString(R.string.txt_valve_water_no_dur);
		}
		
		holder.durationView.setText(duration);

		return convertView;
	}
}

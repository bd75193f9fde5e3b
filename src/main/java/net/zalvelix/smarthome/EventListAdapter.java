/*
 * Shows the activity's events list in a ListView and reads it live on every call, so a
 * notifyDataSetChanged after items are added is enough to refresh. Rows are inflated once and
 * reused through an EventViewHolder kept in the view tag. Alarm lists show name and reason and
 * hide the quality label. Video lists show the formatted time with a fixed VGA label.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EventListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	final ActivityEventList list;
	
	public EventListAdapter(ActivityEventList eventList, Context context) {
		this.list = eventList;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.events.size();
	}

	@Override
	public Object getItem(int index) {
		return list.events.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is a recycled row whose tag already holds its holder, so findViewById runs
		// only for newly inflated rows.
		View view = convertView;
		EventViewHolder holder;
		EventItem eventItem = (EventItem)getItem(position);
		if (view == null) {
			view = inflater.inflate(R.layout.event_list, null);
			holder = new EventViewHolder(this);
			holder.eventText = (TextView)view.findViewById(R.id.event);
			holder.timeText = (TextView)view.findViewById(R.id.time);
			holder.qualityText = (TextView)view.findViewById(R.id.quality);
			holder.eventLayout = (FrameLayout) view.findViewById(R.id.eventLayout);	
			view.setTag(holder);
		} else {
			holder = (EventViewHolder)view.getTag();
		}
		
		
		String timeText = "";
        StringBuffer sb = new StringBuffer();
		
        // For a listType other than these two, the row is returned without any text being set.
        if (list.listType == ActivityEventList.LIST_TYPE_ALARM) {
            timeText = eventItem.name + " " + eventItem.reason;
            
            holder.timeText.setText(timeText);
            // INVISIBLE keeps the label's layout space, so alarm rows keep the same layout as
            // video rows.
            holder.qualityText.setVisibility(View.INVISIBLE);
        } 
        else if (list.listType == ActivityEventList.LIST_TYPE_VIDEO) {
	        sb.append(ActivityEventList.formatTime(eventItem.time));                                         
	        holder.timeText.setText(sb.toString());
	        holder.qualityText.setVisibility(View.VISIBLE);
	        holder.qualityText.setText("VGA");
        }

		return view;
	}
	@Override
	public boolean isEnabled(int position) {
		if (list.events.size() == 0) {
			return false;
		}
		else {
			return super.isEnabled(position);
		}
	}


}

/*
 * Adapts the activity's pinItems list of SceneInfo entries to a list view and can highlight one
 * row. Rows are inflated once, and their text views are cached in a PinItemViews tag for reuse.
 * UserPinHandler changes pinItems and then calls notifyDataSetChanged to redraw the list.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.p2p.frame.SceneInfo;

public class PinListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    final ActivityFPRTLockUserPin pinActivity;

    public PinListAdapter(ActivityFPRTLockUserPin activity, Context context) {
        this.pinActivity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedIndex(int ind) {
        this.selectedIndex = ind;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return this.pinActivity.pinItems == null ? 0 : this.pinActivity.pinItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.pinActivity.pinItems == null ? null : this.pinActivity.pinItems.get(position);
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinItemViews holder;
        SceneInfo info = (SceneInfo) getItem(position);
        // A recycled view already holds its holder in the tag, so inflating and findViewById run
        // only for new rows.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fprtlock_item, null);
            holder = new PinItemViews(this);
            holder.pinText = (TextView) convertView.findViewById(R.id.item_pin);
            holder.beginTimeText = (TextView) convertView.findViewById(R.id.item_time_begin);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.item_time_end);
            holder.indexText = (TextView) convertView.findViewById(R.id.item_index);
            convertView.setTag(holder);
        } else {
            holder = (PinItemViews) convertView.getTag();
        }
        holder.pinText.setText(info.getBodyText());
        // The index column shows flagB, the same field UserPinHandler uses to match entries.
        holder.indexText.setText(Integer.toString(info.flagB));
        // The first time column is filled from endTime and the second from interval, both
        // formatted by the activity.
        holder.beginTimeText.setText(this.pinActivity.formatTime(info.endTime));
        holder.endTimeText.setText(this.pinActivity.formatTime(info.interval));
        // Background is reset on every bind, because recycled views would otherwise keep a
        // previous row's highlight.
        if (position == this.selectedIndex) {
            convertView.setBackgroundColor(Color.rgb(240, 240, 240));
        } else {
            convertView.setBackgroundColor(0);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // With a null or empty list, every position reports disabled.
        if (this.pinActivity.pinItems == null || this.pinActivity.pinItems.size() == 0) {
            return false;
        }
        return super.isEnabled(position);
    }
}

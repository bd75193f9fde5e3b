/*
 * Feeds a ListView with one row per name in items, showing each name with two checkboxes whose
 * ticks mirror two byte fields of the matching entry in
 * ActivityLiveView_v3.currentDevice2.logList. Row views are recycled through an
 * AlarmZoneViewHolder2 kept in the view's tag. Each bind attaches fresh click listeners that write
 * a tap back to that entry and send it to the device.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm zone rows with two checkboxes each. Row i shows items i and the values of
 * currentDevice2.logList i, so both lists must stay in the same order.
 */
public class AlarmZoneAdapter3 extends BaseAdapter {
    private LayoutInflater inflater = null;
    Context context = null;
    private List<String> items = new ArrayList<String>();

    public AlarmZoneAdapter3(Context context, List<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so names added to it later appear
        // after notifyDataSetChanged.
        this.items = items;
    }

    public int getCount()
    {
        // The row count comes from items alone, so logList needs at least as many entries as items
        // for the lookups in getView.
        return this.items.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AlarmZoneViewHolder2 holder;
        if (convertView == null)
        {
            holder = new AlarmZoneViewHolder2(this);
            // With a null parent, the row layout's root layout_ parameters are not applied; the
            // holder caches the child views so recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.setting_alarm_item, null);
            holder.nameView = ((TextView)convertView.findViewById(R.id.item_name));
            holder.check1 = ((CheckBox)convertView.findViewById(R.id.item_check1));
            holder.check2 = ((CheckBox)convertView.findViewById(R.id.item_check2));
            holder.nextIcon = ((ImageView)convertView.findViewById(R.id.item_img_next));
            convertView.setTag(holder);
        }
        else
        {
            holder = (AlarmZoneViewHolder2)convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
        // Listeners are replaced on every bind, because a recycled row may now stand for a
        // different position.
        holder.check1.setOnClickListener(new AlarmZoneCheck1ClickListener(this, position));
        holder.check2.setOnClickListener(new AlarmZoneCheck2ClickListener(this, position));
        holder.nameView.setText((CharSequence)this.items.get(position));
        if ((ActivityLiveView_v3.currentDevice2 != null) && (ActivityLiveView_v3.currentDevice2.logList.get(position) != null))
        {
            boolean bool = ActivityLiveView_v3.currentDevice2.logList.get(position).getMaxValue() != 0;
            // setChecked does not fire an OnClickListener, so restoring the tick here sends
            // nothing; only user taps reach the listeners.
            holder.check1.setChecked(bool);

            bool = ActivityLiveView_v3.currentDevice2.logList.get(position).getStepValue() != 0;
            holder.check2.setChecked(bool);
        }
        return convertView;
    }
}

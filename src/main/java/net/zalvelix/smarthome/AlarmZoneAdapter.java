/*
 * Fills the alarm zone list: each row shows the string at its position and two check boxes whose
 * states come from the same position in the shared device's taskList. Rows are recycled through a
 * view holder kept as the view tag, and every bind attaches new listeners carrying the row's
 * position so taps update the matching task.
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
 * Rows mirror alarmItems. Position N is also read as index N of the session's taskList, so both
 * lists must stay in step.
 */
public class AlarmZoneAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    Context context = null;
    /**
     * Replaced by the caller's list in the constructor without copying, so entries the caller adds
     * later appear after notifyDataSetChanged.
     */
    private List<String> items =  new ArrayList<String>();

    public AlarmZoneAdapter(Context context , List<String> objects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = objects;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null; rows are read by position, not through this method.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        AlarmZoneViewHolder holder = null;
        if (convertView == null) {
            holder = new AlarmZoneViewHolder(this);
            convertView = inflater.inflate(R.layout.setting_alarm_item, null);
            holder.nameText=(TextView)convertView.findViewById(R.id.item_name);
            holder.checkBox1=(CheckBox)convertView.findViewById(R.id.item_check1);
            holder.checkBox2=(CheckBox)convertView.findViewById(R.id.item_check2);
            holder.nextIcon=(ImageView)convertView.findViewById(R.id.item_img_next);
            convertView.setTag(holder);
        } else {
            holder = (AlarmZoneViewHolder) convertView.getTag();
        }
        // Background and listeners are set on every bind because a recycled view still carries the
        // previous row's listeners and position.
        convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
        holder.checkBox1.setOnClickListener(new AlarmZoneEnableListener(this,position));
        holder.checkBox2.setOnClickListener(new AlarmZoneCheck2Listener(this,position));
        holder.nameText.setText(this.items.get(position));
        
        // Set check value
        if(ActivityLiveView_v3.currentDevice2!=null && ActivityLiveView_v3.currentDevice2.taskList.get(position) != null){
            // checkBox1 follows getMaxValue and checkBox2 getStepValue; any nonzero value counts
            // as checked.
            holder.checkBox1.setChecked((ActivityLiveView_v3.currentDevice2.taskList.get(position).getMaxValue()==0 ? false:true));
            holder.checkBox2.setChecked((ActivityLiveView_v3.currentDevice2.taskList.get(position).getStepValue()==0 ? false:true));
        }
      
        return convertView;
    }
}

/*
 * Supplies the defense scene edit screen with one row per entry in the shared device's taskList,
 * each showing a name and a check box. A row's check state comes from activity.deviceStates at the
 * index given by that entry's getMinValue. ItemCheckListener writes a click back into the same
 * array slot. The array must therefore be long enough for every min value in taskList.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;

class AlarmZoneAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    private DeviceSettings selectedZone = null;
    private int selectedPosition = -1;
    private Context context;

    final IPCSettingDefenseSceneEdit activity;

    public AlarmZoneAdapter2(IPCSettingDefenseSceneEdit activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // With no current device the list is empty, so getView is never asked for a row.
        return ActivityLiveView_v3.currentDevice2 == null ? 0 : ActivityLiveView_v3.currentDevice2.taskList.size();
    }

    public Object getItem(int index) {
        return ActivityLiveView_v3.currentDevice2 == null ? null : ActivityLiveView_v3.currentDevice2.taskList.get(index);
    }

    public long getItemId(int arg0) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int index, View convertView, ViewGroup parent) {
        DeviceSettings device = (DeviceSettings) getItem(index);
        ItemViewHolder holder;
        // Rows are recycled: a new view is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ipc_scene_edit_item_2, null);
            holder = new ItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.nameView.setText(device.getName());

        // Scenes 0 and 1 share one rule: an entry with status 1 is shown checked and locked, any
        // other is editable and checked when its deviceStates slot is non-zero. For other scene
        // indexes the box keeps whatever state the recycled view had.
        switch (activity.sceneIndex) {
        case 0:
            if (device.getStatus() == 1) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(activity.deviceStates[device.getMinValue()] == 0 ? false : true);
            }

            break;
        case 1:
            if (device.getStatus() == 1) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(activity.deviceStates[device.getMinValue()] == 0 ? false : true);
            }

            break;
        }

        // The tag carries the zone's min value, which ItemCheckListener unboxes as an Integer to
        // find the entry again.
        holder.checkBox.setTag(device.getMinValue());
        holder.checkBox.setOnClickListener(new ItemCheckListener(this));

        return convertView;
    }
}

/*
 * Adapts ActivityLiveView_v3.currentDevice2.taskList for the area edit screen, one row per
 * DeviceSettings. A row's single visible checkbox is checked when the item's getInterval() equals
 * the editor's roomId. The box carries getMinValue() as its tag, and AreaCheckClickListener copies
 * that value into selectedId. AreaConfirmListener and AreaUnselectConfirmListener then read
 * selectedId.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import com.p2p.frame.DeviceSettings;

class AreaMemberAdapter extends BaseAdapter {
    final IPCSettingAreaEdit owner;
    private LayoutInflater inflater = null;
    /**
     * Id of the last tapped member. AreaCheckClickListener writes it and the confirm listeners
     * read it.
     */
    int selectedId = 0;
    private Context context;

    public AreaMemberAdapter(final IPCSettingAreaEdit owner, Context context) {
        this.owner = owner;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With no current device the list has no rows, so getView is never asked to bind the null
        // that getItem returns in that case.
        return ActivityLiveView_v3.currentDevice2 == null ? 0 : ActivityLiveView_v3.currentDevice2.taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return ActivityLiveView_v3.currentDevice2 == null ? null : ActivityLiveView_v3.currentDevice2.taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0L;
    }

    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceSettings deviceSettings = (DeviceSettings) getItem(position);
        AreaMemberViewHolder holder;
        // Rows are inflated only when nothing can be recycled. The holder stored in the tag makes
        // later binds cheap.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.ipc_scene_alarm_item,null);
            holder = new AreaMemberViewHolder(this);
            holder.name = (TextView) view.findViewById(R.id.item_name);
            holder.armCheck = (CheckBox) view.findViewById(R.id.item_check_arm);
            // Only the membership checkbox stays visible; the arm box of the shared layout is
            // hidden.
            holder.armCheck.setVisibility(View.INVISIBLE);
            holder.disarmCheck = (CheckBox) view.findViewById(R.id.item_check_disarm);
            if (holder.disarmCheck != null) {
                holder.disarmCheck.setText(owner.getString(R.string.txt_area_member));
            }
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (AreaMemberViewHolder) convertView.getTag();
        }
        holder.name.setText(deviceSettings.getName());
        // Membership is shown by comparing the item's interval field with the room id. Both states
        // are set explicitly because recycled rows keep their old check state.
        if (deviceSettings.getInterval() == owner.roomId) {
            holder.disarmCheck.setChecked(true);
        } else {
            holder.disarmCheck.setChecked(false);
        }
        // This value becomes selectedId in AreaCheckClickListener, which casts the tag to Integer.
        holder.disarmCheck.setTag(deviceSettings.getMinValue());
        holder.disarmCheck.setOnClickListener(new AreaCheckClickListener(this));
        return convertView;
    }
}

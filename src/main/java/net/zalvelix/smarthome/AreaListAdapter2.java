/*
 * Adapts the shared static list IPCSettingArea.pendingAreas for the area edit screen, one row per
 * DevicePacket. Each row shows the packet's name and one checkbox, which is checked when the
 * packet's key equals the editor's roomId. The checkbox carries the packet serial as its tag, and
 * its click listener, AreaListCheckListener, copies that serial into selectedId. The confirm and
 * clear listeners read it from there.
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
import com.p2p.frame.DevicePacket;

class AreaListAdapter2 extends BaseAdapter {
    final IPCSettingAreaEdit owner;
    private LayoutInflater inflater = null;
    /**
     * Serial of the last tapped row. AreaListCheckListener writes it and AreaListConfirmListener
     * and AreaListClearListener read it.
     */
    int selectedId = 0;
    private Context context;

    public AreaListAdapter2(final IPCSettingAreaEdit owner, Context context) {
        this.owner = owner;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the static list live, so any change to pendingAreas shows up only after
        // notifyDataSetChanged.
        return IPCSettingArea.pendingAreas.size();
    }

    @Override
    public Object getItem(int position) {
        return IPCSettingArea.pendingAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DevicePacket devicePacket = (DevicePacket)this.getItem(position);
        AreaListViewHolder2 holder;
        // A new row is inflated only when there is no recycled view. The holder is kept in the
        // view's tag so later binds can skip findViewById.
        if(convertView == null) {
            View view = this.inflater.inflate(R.layout.ipc_scene_alarm_item, null);
            holder = new AreaListViewHolder2(this);
            holder.name = (TextView)view.findViewById(R.id.item_name);
            holder.armCheck = (CheckBox)view.findViewById(R.id.item_check_arm);
            // The arm checkbox from the shared layout is hidden, so each row keeps only the
            // membership box.
            holder.armCheck.setVisibility(View.INVISIBLE);
            holder.disarmCheck = (CheckBox)view.findViewById(R.id.item_check_disarm);
            if(holder.disarmCheck != null) {
                holder.disarmCheck.setText(this.owner.getString(R.string.txt_area_member));
            }

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (AreaListViewHolder2)convertView.getTag();
        }

        holder.name.setText(devicePacket.getName());
        // Both branches set the state because a recycled row still has the checked state of the
        // item it last showed.
        if(devicePacket.getKey() == owner.roomId) {
            holder.disarmCheck.setChecked(true);
        } else {
            holder.disarmCheck.setChecked(false);
        }

        // The serial travels on the checkbox tag to AreaListCheckListener, which unboxes it as an
        // Integer.
        holder.disarmCheck.setTag(Integer.valueOf(devicePacket.getSerial()));
        // A fresh listener is attached on every bind, replacing the one from the row's previous
        // item.
        holder.disarmCheck.setOnClickListener(new AreaListCheckListener(this));
        return convertView;
    }
}

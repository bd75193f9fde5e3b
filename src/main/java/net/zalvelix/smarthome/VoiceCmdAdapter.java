/*
 * Supplies one row per Span in IPCSettingVoiceEdit.itemList, showing the payload's name and a
 * checkbox that mirrors the span's done flag. The list is read from the activity on every call, so
 * changes to it show after notifyDataSetChanged. Each checkbox carries the span's start value as
 * its tag, and VoiceCmdCheckListener uses it to update done flags in the same list.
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
import com.p2p.frame.NamedRange;
import com.p2p.frame.Span;

class VoiceCmdAdapter extends BaseAdapter {

    final IPCSettingVoiceEdit activity;
    private Context context = null;
    private LayoutInflater inflater = null;
    private int selected = 0;

    public VoiceCmdAdapter(IPCSettingVoiceEdit ipcSettingVoiceEdit, Context context) {
        super();
        activity = ipcSettingVoiceEdit;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.itemList.size();
    }

    @Override
    public Object getItem(int index) {
        // An index at or past the end gives null instead of an exception.
        return index >= activity.itemList.size() ? null : activity.itemList.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @TargetApi(16)
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        Span range = (Span) getItem(index);
        VoiceCmdViewHolder holder = null;
        if (view == null) {
            // Uses the same row layout as CmdListAdapter, but here the checkbox stays visible.
            view = inflater.inflate(R.layout.ipc_setting_voice_cmd_item, null);
            holder = new VoiceCmdViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.enableBox = (CheckBox) view.findViewById(R.id.cb_enable);
            view.setTag(holder);
        } else {
            holder = (VoiceCmdViewHolder) view.getTag();
        }
        // end picks the payload type: 0 is a DevicePacket and 1 is a NamedRange. For other values
        // the label keeps the text the reused view already had.
        if (range.end == 0) {
            DevicePacket scene = (DevicePacket) range.payload;
            holder.nameView.setText(scene.getName());
        } else if (range.end == 1) {
            NamedRange controller = (NamedRange) range.payload;
            holder.nameView.setText(controller.getName());
        }
        // Both states are set because a reused checkbox keeps the state of the row it showed
        // before.
        if (range.done) {
            holder.enableBox.setChecked(true);
        } else {
            holder.enableBox.setChecked(false);
        }
        // The tag is the span's start value, not the row index, so VoiceCmdCheckListener finds the
        // span by matching start.
        holder.enableBox.setTag(Integer.valueOf(range.start));
        holder.enableBox.setOnClickListener(new VoiceCmdCheckListener(this));
        return view;
    }
}

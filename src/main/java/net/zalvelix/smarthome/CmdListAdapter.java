/*
 * Supplies the rows of the voice command list in IPCSettingVoiceEdit. It reads voiceCmdArray when
 * the device counter is 0 and voiceCmdWsArray when it is 1; any other counter gives an empty list.
 * Each row shows the command text with its checkbox hidden and highlights the row at
 * selectedPosition. A CmdItemClickListener on the name label updates selectedPosition and asks for
 * a redraw.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

class CmdListAdapter extends BaseAdapter {

    final IPCSettingVoiceEdit activity;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * -1 highlights no row, since row indexes start at 0.
     */
    int selectedPosition = -1;
    private int pendingIndex = -1;
    private CmdItemViewHolder lastHolder = null;

    public CmdListAdapter(IPCSettingVoiceEdit ipcSettingVoiceEdit, Context context) {
        super();
        activity = ipcSettingVoiceEdit;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int index) {
        selectedPosition = index;
    }

    @Override
    public int getCount() {
        // The branches must stay in step with getItem, or the count and the items would come from
        // different arrays.
        if (activity.device.getCounter() == 0) {
            return activity.voiceCmdArray.length;
        } else if (activity.device.getCounter() == 1) {
            return activity.voiceCmdWsArray.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int index) {
        if (activity.device.getCounter() == 0) {
            // An index at or past the end gives null instead of an exception.
            return index >= activity.voiceCmdArray.length ? null : activity.voiceCmdArray[index];
        } else if (activity.device.getCounter() == 1) {
            return index >= activity.voiceCmdWsArray.length ? null : activity.voiceCmdWsArray[index];
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @TargetApi(16)
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        String cmd = (String) getItem(index);
        CmdItemViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.ipc_setting_voice_cmd_item, null);
            holder = new CmdItemViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.enableBox = (CheckBox) view.findViewById(R.id.cb_enable);
            // These rows only select, so the checkbox from the shared row layout is hidden.
            holder.enableBox.setVisibility(View.INVISIBLE);
            view.setTag(holder);
        } else {
            holder = (CmdItemViewHolder) view.getTag();
        }
        holder.nameView.setText(cmd);
        lastHolder = holder;
        // Both branches set the background because a reused view keeps the colour of the row it
        // showed before.
        if (index == selectedPosition) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.def_blue_base));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // The index tag is what CmdItemClickListener reads to learn which row was tapped.
        holder.nameView.setTag(Integer.valueOf(index));
        holder.nameView.setOnClickListener(new CmdItemClickListener(this));
        return view;
    }
}

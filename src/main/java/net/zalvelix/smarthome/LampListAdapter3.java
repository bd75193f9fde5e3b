/*
 * List adapter that shows the current device's record list as lamp rows, reading all of its data
 * from static fields of ActivityLiveView_v3 on each call. When defenseMode is 5 and
 * pendingPageIndex is non-negative, only records whose key equals pendingPageIndex are listed.
 * getCount and getItem apply that same filter so that positions line up. getView inflates or
 * reuses a row, sets its name, on/off icon and signal icon, and tags the icon with the record's
 * serial so LampToggleClickListener can send the toggle command.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

class LampListAdapter3 extends BaseAdapter
{
    private Context context;
    /**
     * Built once from the context in the constructor and reused for every new row.
     */
    private LayoutInflater inflater = null;
    final ActivityLiveView_v3 liveView;

    public LampListAdapter3(final ActivityLiveView_v3 activity, Context context) {
        super();
        this.liveView = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      // Stays 0 when no device is selected, so the list is empty.
      int count = 0;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // Filtered example: keys 1, 3, 3 with pendingPageIndex 3 give a count of 2.
            if (ActivityLiveView_v3.defenseMode != 5 || ActivityLiveView_v3.pendingPageIndex < 0) {
                count = ActivityLiveView_v3.currentDevice2.recordList.size();
            }
            else {
                for (final DevicePacket next : ActivityLiveView_v3.currentDevice2.recordList) {
                    if (next.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        DevicePacket obj = null;
        if (ActivityLiveView_v3.currentDevice2 == null) {
            return null;
        }
        // Counts position down over matching records only. Example: keys 3, 1, 3 and position 1.
        // The first key-3 record lowers position to 0, the key-1 record is skipped, and the third
        // record is returned.
        if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
            for (DevicePacket next : ActivityLiveView_v3.currentDevice2.recordList) {
                if (next.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                    if (position == 0) {
                        return next;
                    }
                    --position;
                }
            }
        } else {
            // Unfiltered case: a plain index into recordList, which throws if position is out of
            // range.
            obj = ActivityLiveView_v3.currentDevice2.recordList.get(position);
        }
        // In the filtered branch this is null when position runs past the matching records.
        return obj;
    }

    @Override
    public long getItemId(final int n) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View inflate, final ViewGroup viewGroup)
    {
        DevicePacket smartDevice = (DevicePacket) this.getItem(position);
        LampViewHolder3 tag;
        // A fresh row hides the scene on/off labels, the seekbar layout and the value text, which
        // this adapter never fills. The holder is stored as the view's tag so recycled rows skip
        // the lookups.
        if (inflate == null)
        {
            inflate = this.inflater.inflate(R.layout.liveview_ctrl_lamp_item, null);
            tag = new LampViewHolder3(this);
            tag.icon = (ImageView) inflate.findViewById(R.id.item_icon);
            tag.label = (TextView) inflate.findViewById(R.id.item_name);
            tag.timeIcon = (ImageView) inflate.findViewById(R.id.item_icon_time);
            tag.signalIcon = (ImageView)inflate.findViewById(R.id.item_icon_signal);
            TextView TV = (TextView) inflate.findViewById(R.id.item_icon_scene_on);
            TV.setVisibility(View.GONE);
            TV = (TextView) inflate.findViewById(R.id.item_icon_scene_off);
            TV.setVisibility(View.GONE);
            RelativeLayout RL = (RelativeLayout) inflate.findViewById(R.id.rl_lamp_item_seekbar);
            // The seekbar layout and the value text are null-checked before hiding; the scene
            // labels are not.
            if (RL != null) {
                RL.setVisibility(View.GONE);
            }
            TV = (TextView) inflate.findViewById(R.id.tv_adj_value);
            if (TV != null) {
                TV.setVisibility(View.GONE);
            }
            inflate.setTag(tag);
        }
        else
        {
            tag = (LampViewHolder3)inflate.getTag();
        }
        tag.label.setText(smartDevice.getName());
        // Checksum 2 or 0 shows the off icon, and so does lastKey 0 even when the checksum is 1.
        // Any other checksum also shows the off icon.
        if (smartDevice.getChecksum() != 1 || smartDevice.getLastKey() == 0) {
            tag.icon.setImageResource(R.drawable.sw_off);
        }
        else if (smartDevice.getChecksum() == 1) {
            tag.icon.setImageResource(R.drawable.sw_on);
        }
        // lastKey values 0, 1, 2 and 3 map to wifi_00, wifi_20, wifi_40 and wifi_80. Any other
        // value, negatives included, maps to wifi_full.
        switch (smartDevice.getLastKey()) {
            case 0: {
                tag.signalIcon.setImageResource(R.drawable.wifi_00);
                break;
            }
            case 1: {
                tag.signalIcon.setImageResource(R.drawable.wifi_20);
                break;
            }
            case 2: {
                tag.signalIcon.setImageResource(R.drawable.wifi_40);
                break;
            }
            case 3: {
                tag.signalIcon.setImageResource(R.drawable.wifi_80);
                break;
            }
            default: {
                tag.signalIcon.setImageResource(R.drawable.wifi_full);
                break;
            }
        }
        // The serial tag lets LampToggleClickListener find this record again. Each bind sets a new
        // listener, which replaces the previous one.
        tag.icon.setTag(smartDevice.getSerial());
        tag.icon.setOnClickListener(new LampToggleClickListener(this));
        // The time icon is hidden on every row.
        tag.timeIcon.setVisibility(View.GONE);
        return inflate;
    }
}

/*
 * Lists switches from the current device's groupList, filtered like the door-lock list: in defense
 * mode 5 with a non-negative pendingPageIndex, only entries keyed to that page appear, otherwise
 * all of them. getView shows each switch's name, an on/off image from its checksum and a signal
 * icon, and attaches SwitchClickListener2 with the serial as the button's tag.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

class SwitchListAdapter2 extends BaseAdapter {
    final ActivityLiveView_v3 liveView;
    private LayoutInflater inflater=null;

    public SwitchListAdapter2(ActivityLiveView_v3 activity,Context context) {
        liveView = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    private Context context;
    /**
     * Returns 0 with no current device; keys [1, 4, 1] with pendingPageIndex 1 in mode 5 count 2,
     * and in any other mode the count is 3.
     */
    @Override
    public int getCount() {
        int ret = 0;
        if(liveView.currentDevice2 != null) {
            if(liveView.defenseMode == 5 && liveView.pendingPageIndex >= 0) {
                for (DevicePacket swDev : liveView.currentDevice2.groupList) {
                    if(swDev.getKey() == liveView.pendingPageIndex) {
                        ret++;
                    }
                }
            } else {
                ret = liveView.currentDevice2.groupList.size();
            }
        }
        return ret;
    }

    /**
     * Walks groupList with the same filter as getCount, so position 1 with keys [1, 4, 1] and page
     * 1 returns the third entry; positions past the matches return null.
     */
    @Override public Object getItem(int position) {
        Object ret = null;
        if(liveView.currentDevice2 == null) {
            return null;
        }
        if(liveView.defenseMode == 5 && liveView.pendingPageIndex >= 0) {
            int counter = 0;
            for (DevicePacket swDev : liveView.currentDevice2.groupList) {
                if(swDev.getKey() == liveView.pendingPageIndex) {
                    if(counter == position) {
                        return swDev;
                    } else {
                        counter++;
                    }
                }
            }
        } else {
            ret = liveView.currentDevice2.groupList.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position must be below getCount, because swDev is used without a null check.
        final DevicePacket swDev = (DevicePacket) getItem(position);

        SwitchViewHolder holder;
        // A new row reuses the lamp item layout with its scene labels, seek bar and value label
        // set GONE; the time icon is hidden on every bind further down instead.
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.liveview_ctrl_lamp_item, null);
            holder = new SwitchViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.item_name);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.item_icon_time);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.item_icon_signal);

            TextView tempTextview = (TextView) convertView.findViewById(R.id.item_icon_scene_on);
            tempTextview.setVisibility(View.GONE);
            tempTextview = (TextView) convertView.findViewById(R.id.item_icon_scene_off);
            tempTextview.setVisibility(View.GONE);

            RelativeLayout tempRelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_lamp_item_seekbar);
            if (tempRelLayout != null) {
                tempRelLayout.setVisibility(View.GONE);
            }
            tempTextview = (TextView) convertView.findViewById(R.id.tv_adj_value);
            if (tempTextview != null) {
                tempTextview.setVisibility(View.GONE);
            }

            convertView.setTag(holder);

        } else {
            holder = (SwitchViewHolder) convertView.getTag();
        }
        holder.nameLabel.setText(swDev.getName());
        // Checksum 1 shows sw_btn_01. Any other checksum shows sw_btn_02, and so does signal level
        // 0 whatever the checksum.
        if (swDev.getChecksum() != 1 || swDev.getLastKey() == 0) {
            holder.iconView.setImageResource(R.drawable.sw_btn_02);
        } else if (swDev.getChecksum() == 1) {
            holder.iconView.setImageResource(R.drawable.sw_btn_01);
        }
        // getLastKey picks the signal icon: 0 to 3 give wifi_00, wifi_20, wifi_40 and wifi_80, and
        // any other value gives wifi_full.
        switch (swDev.getLastKey()) {
            case 0:
                holder.signalIcon.setImageResource(R.drawable.wifi_00);
                break;
            case 1:
                holder.signalIcon.setImageResource(R.drawable.wifi_20);
                break;
            case 2:
                holder.signalIcon.setImageResource(R.drawable.wifi_40);
                break;
            case 3:
                holder.signalIcon.setImageResource(R.drawable.wifi_80);
                break;

            default:
                holder.signalIcon.setImageResource(R.drawable.wifi_full);
                break;
        }

        // SwitchClickListener2 reads this tag back as an Integer to find the switch.
        holder.iconView.setTag(swDev.getSerial());
        holder.iconView.setOnClickListener(new SwitchClickListener2(this));
        // Hidden on each bind, so a recycled row never shows the timer icon.
        holder.timeIcon.setVisibility(View.GONE);
        return convertView;
    }
}

/*
 * Lists door locks from the current device's sceneList. getCount and getItem apply one filter, so
 * positions agree: when defenseMode is 5 and pendingPageIndex is not negative, only entries whose
 * key equals pendingPageIndex are listed, otherwise all of sceneList. getView binds the name, a
 * signal icon and a lock icon that stays unlocked for a short time after DoorLockClickListener
 * stamps timeMillis, and attaches that listener to the icon.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

class DoorLockListAdapter extends BaseAdapter {
    /**
     * The activity supplies currentDevice2, defenseMode, pendingPageIndex and the clock;
     * DoorLockClickListener reaches the clock through this field.
     */
    final ActivityLiveView_v3 liveView;
    private LayoutInflater inflater=null;

    public DoorLockListAdapter(ActivityLiveView_v3 activity,Context context) {
        liveView = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }
    private Context context;
    /**
     * Returns 0 with no current device. Keys [2, 3, 2] with pendingPageIndex 2 in mode 5 count 2;
     * in any other mode the count is the full size, 3.
     */
    @Override
    public int getCount() {
        int ret = 0;
        if(liveView.currentDevice2 != null) {
            if(liveView.defenseMode == 5 && liveView.pendingPageIndex >= 0) {
                for (DevicePacket swDev : liveView.currentDevice2.sceneList) {
                    if(swDev.getKey() == liveView.pendingPageIndex) {
                        ret++;
                    }
                }
            } else {
                ret = liveView.currentDevice2.sceneList.size();
            }
        }

        return ret;
    }

    /**
     * In filter mode the position counts matches only: with keys [2, 3, 2] and page 2, position 1
     * returns the third entry; a position past the matches returns null.
     */
    @Override public Object getItem(int position) {
        Object ret = null;
        if(liveView.currentDevice2 == null) {
            return null;
        }
        if(liveView.defenseMode == 5 && liveView.pendingPageIndex >= 0) {
            int counter = 0;
            for (DevicePacket swDev : liveView.currentDevice2.sceneList) {
                if(swDev.getKey() == liveView.pendingPageIndex) {
                    if(counter == position) {
                        return swDev;
                    } else {
                        counter++;
                    }
                }
            }
        } else {
            ret = liveView.currentDevice2.sceneList.get(position);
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

        DoorLockViewHolder holder;
        // A new row reuses the lamp item layout: the time icon is made INVISIBLE, keeping its
        // space, while the scene labels, seek bar and value label are GONE.
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.liveview_ctrl_lamp_item, null);
            holder = new DoorLockViewHolder(this);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.item_name);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.item_icon_time);
            holder.timeIcon.setVisibility(View.INVISIBLE);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.item_icon_signal);

            TextView tempTextview = (TextView) convertView.findViewById(R.id.item_icon_scene_on);
            tempTextview.setVisibility(View.GONE);
            tempTextview = (TextView) convertView.findViewById(R.id.item_icon_scene_off);
            tempTextview.setVisibility(View.GONE);

            RelativeLayout tempRelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_lamp_item_seekbar);
            // These two lookups are skipped when they return null; the scene labels above are used
            // without that check.
            if (tempRelLayout != null) {
                tempRelLayout.setVisibility(View.GONE);
            }
            tempTextview = (TextView) convertView.findViewById(R.id.tv_adj_value);
            if (tempTextview != null) {
                tempTextview.setVisibility(View.GONE);
            }

            convertView.setTag(holder);

        } else {
            holder = (DoorLockViewHolder) convertView.getTag();
        }
        holder.nameLabel.setText(swDev.getName());
        // getLastKey picks the signal icon: 0 to 3 give wifi_00, wifi_20, wifi_40 and wifi_80, and
        // any other value, negatives included, gives wifi_full.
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

        // show the unlocked icon for a short while after an unlock, then reset
        long LastTime = swDev.timeMillis;
        // Stamp 10000 and now 12500 give 2500, under 4000, so the icon stays unlocked; now 14000
        // gives 4000, so it shows locked and the stamp is cleared. A clock behind the stamp also
        // clears it. Nothing changes until the row is redrawn.
        if (LastTime > 0) {
            long curSecs = liveView.currentTimeUtc();
            Log.i("ListAdapter_DoorLock", "curSecs " + curSecs + " LastTime " + LastTime);
            if(curSecs >= LastTime) {
                long altSecs = curSecs - LastTime;
                if(altSecs >= 4000) {
                    holder.lockIcon.setImageResource(R.drawable.menu_pin_lock);
                    Log.i("ListAdapter_DoorLock", "set LastTime 0, pos2");
                    swDev.timeMillis = 0;
                } else {
                    holder.lockIcon.setImageResource(R.drawable.menu_pin_unlock);
                }
            } else {
                holder.lockIcon.setImageResource(R.drawable.menu_pin_lock);
                Log.i("ListAdapter_DoorLock", "set LastTime 0, pos1");
                swDev.timeMillis = 0;
            }
        } else {
            Log.i("ListAdapter_DoorLock", " LastTime " + LastTime);
            holder.lockIcon.setImageResource(R.drawable.menu_pin_lock);
        }

        // The serial goes under lock_dev_id, the key DoorLockClickListener reads; each bind makes
        // a new listener holding this row's holder.
        holder.lockIcon.setTag(R.id.lock_dev_id, swDev.getSerial());
        holder.lockIcon.setOnClickListener(new DoorLockClickListener(this, holder));

        return convertView;
    }
}

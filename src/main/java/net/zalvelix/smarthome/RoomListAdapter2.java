/*
 * Lists the current device's rooms straight from its streamSegments list, which is read on each
 * call. The row at the activity's roomId gets a light gray background. With no current device, or
 * no rooms, the list shows nothing and rows are disabled. The selection index lives in
 * ActivityRoom, and the adapter only reads and writes roomId.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.p2p.frame.UserRecord;

public class RoomListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    final ActivityRoom room;

    public RoomListAdapter2(final ActivityRoom room, Context context) {
        this.room=room;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only records the index; the caller must call notifyDataSetChanged to repaint.
     */
    public void setSelectedPosition(int pos) {room.roomId = pos;}

    public int getCount() {
        return ActivityLiveView_v3.currentDevice2==null ?0 : ActivityLiveView_v3.currentDevice2.streamSegments.size();
    }

    public Object getItem(int position) {
        return ActivityLiveView_v3.currentDevice2==null ? null : ActivityLiveView_v3.currentDevice2.streamSegments.get(position);
    }

    /**
     * Item ids are plain positions, so they shift when a room is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final UserRecord ur = (UserRecord)getItem(position);
        RoomItemViewHolder holder;
        // A new row is inflated and given a holder; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.room_item, null);
            holder = new RoomItemViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RoomItemViewHolder) view.getTag();
        }

        // User id 0 at level 1 is the default room not renamed yet: it shows the localized default
        // name, not its stored one.
        if(ur.getUserId()==0 && ur.getLevel()==1) {
            holder.nameView.setText(room.getString(R.string.fsk_room_default));
        }else{
            holder.nameView.setText(ur.getName());
        }
        // The background is set in both branches because a recycled row may still carry the
        // highlight.
        if (position == room.roomId) {
            view.setBackgroundColor(Color.rgb(240, 240, 240));
        }else{
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    public boolean isEnabled(int position) {
        if(ActivityLiveView_v3.currentDevice2 ==null || ActivityLiveView_v3.currentDevice2.streamSegments.size()==0) return false;
        return super.isEnabled(position);
    }
}

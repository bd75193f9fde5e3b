/*
 * Builds smart home list rows from the static ActivityMain.smarthomeDevices. Each call inflates a
 * new row and tags its views with the index from ActivityMain.indexOfDevice for the open and
 * long-click listeners. It also sets the name and a coloured status text from the numeric status.
 * The thumbnail is always the placeholder drawable.
 */
package net.zalvelix.smarthome;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for the smart home device list view.
 * 智能家居设备列表视图的适配器
 */
class SmartHomeListAdapter extends BaseAdapter {

    /**
     * Activity whose event popup menu and screen launches the listeners reach through
     * owner.activity.
     */
    final ActivityMain activity;
    private View.OnClickListener logClickListener = new SmartHomeItemLogClickListener(this);
    private View.OnClickListener openClickListener = new SmartHomeItemOpenClickListener(this);
    private View.OnLongClickListener longClickListener = new SmartHomeItemLongClickListener(this);

    SmartHomeListAdapter(ActivityMain activity) {
        this.activity = activity;
    }

    public int getCount() {
        // Count and positions follow smarthomeDevices; listeners use the tag index instead of the
        // row position.
        return ActivityMain.smarthomeDevices.size();
    }

    public Object getItem(int pos) {
        return ActivityMain.smarthomeDevices.get(pos);
    }

    public long getItemId(int pos) {
        // Ids equal positions, so they change whenever the list changes.
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        P2PDevice item = (P2PDevice) getItem(pos);
        // convertView is not reused; a new row is inflated on each call.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem_smarthome, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView status = (TextView) view.findViewById(R.id.status);
        ImageView thumb = (ImageView) view.findViewById(R.id.image);
        thumb.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        title.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        status.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        // The open listener reads the row tag; the long-click listener reads the thumbnail tag.
        // Both hold the same index.
        view.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        view.setOnClickListener(this.openClickListener);
        view.setOnLongClickListener(this.longClickListener);
        thumb.setBackgroundResource(R.drawable.no_video1);
        title.setText(item.name);
        status.setText("Connecting..");
        // Status codes: >= 2110 connected, 2101 connecting, others are errors
        int sessionState = item.status;
        // Example: status 2120 shows green connected, 2101 shows blue connecting, 2103 shows red
        // wrong-id text, and 2100 shows red session closed.
        if (sessionState >= 2110) {
            status.setTextColor(Color.GREEN);
            status.setText(this.activity.getText(R.string.info_connected));
        } else if (sessionState == 2101) {
            status.setTextColor(Color.BLUE);
            status.setText(this.activity.getText(R.string.info_connecting));
        } else {
            status.setTextColor(Color.RED);
            if (sessionState == 2103) {
                status.setText(this.activity.getText(R.string.info_connect_wrong_did));
            } else if (sessionState == 2104) {
                status.setText(this.activity.getText(R.string.info_connect_wrong_pwd));
            } else if (sessionState == 2107) {
                status.setText(this.activity.getText(R.string.info_connect_wrong_full));
            } else {
                status.setText(this.activity.getText(R.string.info_session_closed));
            }
        }
        return view;
    }
}

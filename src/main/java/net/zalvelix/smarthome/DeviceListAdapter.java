/*
 * Supplies camera list rows from the static ActivityMain.cameraDevices. Each row is inflated fresh
 * and tagged with the device's index from ActivityMain.indexOfDevice. It is wired to shared
 * listeners that read that tag back, and its status text is coloured and worded from the device's
 * numeric status.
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
 * Adapter for the camera device list view.
 * 相机设备列表视图的适配器
 */
class DeviceListAdapter extends BaseAdapter {

    /**
     * Activity that the listeners reach through owner.activity for the popup menu and for screen
     * launches.
     */
    final ActivityMain activity;
    private View.OnClickListener logClickListener = new DeviceItemLogClickListener(this);
    private View.OnClickListener openClickListener = new DeviceItemOpenClickListener(this);
    private View.OnLongClickListener longClickListener = new DeviceItemLongClickListener(this);

    DeviceListAdapter(ActivityMain activity) {
        this.activity = activity;
    }

    public int getCount() {
        // Count and positions follow cameraDevices; listeners use the tag index, not the row
        // position.
        return ActivityMain.cameraDevices.size();
    }

    public Object getItem(int position) {
        return ActivityMain.cameraDevices.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        P2PDevice item = (P2PDevice) getItem(position);
        // convertView is ignored, so a new row is inflated on every call.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitem, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView status = (TextView) view.findViewById(R.id.status);
        ImageView thumb = (ImageView) view.findViewById(R.id.image);
        // All four tags hold the same index, so the open listener, which reads the row, and the
        // long-click listener, which reads the thumbnail, get the same device.
        thumb.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        title.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        status.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        view.setTag(new Integer(ActivityMain.indexOfDevice(item)));
        view.setOnClickListener(this.openClickListener);
        view.setOnLongClickListener(this.longClickListener);

        // With no cached frame, the placeholder drawable is set as the background; otherwise the
        // last frame is shown rounded.
        if (item.lastBitmap == null) {
            thumb.setBackgroundResource(R.drawable.no_video1);
        } else {
            thumb.setImageBitmap(ActivityMain.makeRoundBitmap(item.lastBitmap));
        }
        title.setText(item.name);
        status.setText("Connecting..");
        // Status codes: >= 2110 connected, 2101 connecting, others are errors
        int sessionState = item.status;
        // Example: status 2115 gives green connected, 2101 gives blue connecting, 2104 gives red
        // wrong-password text, and 2105 gives red session closed.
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

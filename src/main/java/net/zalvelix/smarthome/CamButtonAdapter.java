/*
 * Lists one switch row per entry in ActivityMain.p2pDevices, reading each entry as a DevicePacket
 * whose name becomes the label and whose checksum picks the icon. Each icon carries its row
 * position as a tag, and all icons share one click listener.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

class CamButtonAdapter extends BaseAdapter {
    final ActCurtainControl_v3 activity;
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * Index 1 (sw_btn_01) is used when the packet's checksum is 1; index 0 (sw_btn_02) for any
     * other value.
     */
    private Integer[] icons = {R.drawable.sw_btn_02, R.drawable.sw_btn_01};
    /**
     * One listener built with this adapter serves every row.
     */
    private View.OnClickListener clickListener = new AlarmEmbedSwitchListener(this);

    public CamButtonAdapter(ActCurtainControl_v3 activity, Context c) {
        this.activity = activity;
        context = c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Splits the value little-endian, lowest byte first; for example 0x01020304 gives {0x04, 0x03,
     * 0x02, 0x01}.
     */
    public final byte[] intToBytes(int value) {
        byte[] b = new byte[4];
        b[0] = (byte) value;
        b[1] = (byte) (value >>> 8);
        b[2] = (byte) (value >>> 16);
        b[3] = (byte) (value >>> 24);
        return b;
    }

    @Override
    public int getCount() {
        return ActivityMain.p2pDevices.size();
    }

    @Override
    public Object getItem(int arg0) {
        return ActivityMain.p2pDevices.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        DevicePacket pkt = (DevicePacket) getItem(position);
        ViewHolder holder;
        // Rows are recycled: a new view gets a fresh holder with its views looked up once, while a
        // reused view takes the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_cam_v3_btn_view, null);

            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.label = (TextView) convertView.findViewById(R.id.title);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(holder);
        holder.label.setText(pkt.getName());
        // The position is kept as the icon's tag, so the shared listener receives the tapped row's
        // index through the view.
        holder.icon.setTag(position);
        holder.icon.setImageResource(icons[pkt.getChecksum() == 1 ? 1 : 0]);
        holder.icon.setOnClickListener(clickListener);

        return convertView;
    }
}

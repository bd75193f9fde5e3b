/*
 * Adapter that shows one row per DevicePacket in the static ActSwitchControl_v3.cameraList, with
 * the packet's name and an image picked by whether getChecksum() is 1. Rows are reused through a
 * ViewHolder2 kept as the row's tag. Every image shares one SwitchClickListener, which finds its
 * packet from the position stored in the image's tag.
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

class SwitchButtonAdapter extends BaseAdapter {
    final ActSwitchControl_v3 control;

    private LayoutInflater inflater = null;

    /**
     * Index 1 is shown when getChecksum() is 1 and index 0 otherwise.
     */
    private Integer[] images = {
        Integer.valueOf(R.drawable.sw_btn_02),
        Integer.valueOf(R.drawable.sw_btn_01)
    };

    /**
     * A single listener serves every row, so rows differ only by their position tag.
     */
    private View.OnClickListener clickListener = new SwitchClickListener(this);

    private Context context;

    public SwitchButtonAdapter(ActSwitchControl_v3 control, Context context) {
        this.control = control;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ActSwitchControl_v3.cameraList.size();
    }

    @Override
    public Object getItem(int position) {
        return ActSwitchControl_v3.cameraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        DevicePacket packet = (DevicePacket) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_cam_v3_btn_view, null);
            holder = new ViewHolder2(this);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // This runs in both branches; for a reused view it stores the same holder again.
        convertView.setTag(holder);
        holder.title.setText(packet.getName());
        // SwitchClickListener casts this tag back to an Integer to index cameraList, so it must
        // stay the adapter position.
        holder.image.setTag(Integer.valueOf(position));
        holder.image.setImageResource(this.images[packet.getChecksum() == 1 ? 1 : 0].intValue());
        holder.image.setOnClickListener(clickListener);
        return convertView;
    }
}

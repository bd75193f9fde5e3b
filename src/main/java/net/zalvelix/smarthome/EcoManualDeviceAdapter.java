/*
 * Adapter over the manual screen's devices list of NameInfo entries. It recycles rows through a
 * DeviceItemViewHolder stored in each view's tag. Each row shows the hex address, a type name from
 * the activity, a status text and a flag string, and the row at selectedPosition is highlighted.
 * getView also writes back into each NameInfo: it sets the name, and sets extra to 1 when a stored
 * name is found or to 0 otherwise.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.p2p.frame.NameInfo;

public class EcoManualDeviceAdapter extends BaseAdapter {
    /**
     * Row to highlight. The constructor sets it to -1, which matches no position because positions
     * start at 0.
     */
    private int selectedPosition;

    final CreateECOManual manual;

    public EcoManualDeviceAdapter(CreateECOManual manual, Context context) {
        super();
        this.selectedPosition = -1;
        this.manual = manual;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    /**
     * Only stores the index; callers must call notifyDataSetChanged before the highlight is
     * redrawn.
     */
    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    public int getCount() {
        return manual.devices.size();
    }

    @Override
    public Object getItem(int i) {
        return manual.devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the position rather than the entry when
        // the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        NameInfo information = (NameInfo) getItem(i);
        DeviceItemViewHolder holder = null;
        // A null view means there is no row to recycle, so a row is inflated and its views are
        // cached in a new holder; otherwise the cached holder comes from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.fsk_item, null);
            holder = new DeviceItemViewHolder(this);
            holder.addressView = (TextView) view.findViewById(R.id.item_addr);
            holder.typeView = (TextView) view.findViewById(R.id.item_type);
            holder.contentView = (TextView) view.findViewById(R.id.item_content);
            holder.versionView = (TextView) view.findViewById(R.id.item_version);
            view.setTag(holder);
        } else {
            holder = (DeviceItemViewHolder) view.getTag();
        }

        // Address text such as 0x1-0x2a-0xff; each byte is masked to unsigned before it is
        // converted to hex.
        StringBuilder id = new StringBuilder("0x").append(Integer.toHexString(0xff & information.address[0]))
                .append("-0x").append(Integer.toHexString(0xff & (information.address[1])))
                .append("-0x").append(Integer.toHexString(0xff & (information.address[2])));
        holder.addressView.setText(id);
        // protocol is masked to 0 to 255 so that a negative byte still maps to a type.
        String type = manual.getDeviceTypeName(manual, information.protocol & 0xff, information.channel);
        holder.typeView.setText(type);

        // timestamp is used as a count here: when flagC is 1, a value of 0 marks the device idle
        // without a name lookup.
        int recordCount = information.timestamp;
        // flagC picks the status: 0 means idle, 1 means look up a stored name, and any other value
        // means not set. Only a name that is found yields extra 1.
        if (information.flagC == 0) {
            information.setName(manual.getString(R.string.fsk_dev_not_set));
            information.extra = 0;
            holder.contentView.setText(R.string.fsk_dev_idle);
        } else if (information.flagC == 1) {
            if (recordCount == 0) {
                information.setName(manual.getString(R.string.fsk_dev_not_set));
                information.extra = 0;
                holder.contentView.setText(R.string.fsk_dev_idle);
            } else {
                String deviceName = manual.findDeviceName(manual, information.address, information.protocol & 0xff);
                if (deviceName == null) {
                    information.setName(manual.getString(R.string.fsk_dev_not_set));
                    information.extra = 0;
                    holder.contentView.setText(R.string.fsk_dev_idle);
                } else {
                    information.setName(deviceName);
                    information.extra = 1;
                    holder.contentView.setText(deviceName);
                }
            }
        } else {
            information.setName(manual.getString(R.string.fsk_dev_not_set));
            information.extra = 0;
            holder.contentView.setText(R.string.fsk_dev_not_set);
        }

        StringBuilder version = new StringBuilder();
        // Flag text in the form flagA.flagB|flagC|flagD, e.g. 1.2|1|0.
        version.append((int) information.flagA).append('.').append((int) information.flagB).append('|')
                .append((int) information.flagC).append('|').append((int) information.flagD);
        holder.versionView.setText(version.toString());

        // Both branches set the background because a recycled row keeps the highlight from its
        // previous position.
        if (i == selectedPosition) {
            view.setBackgroundColor(Color.rgb(224, 224, 224));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // When devices is empty, no position is enabled.
        return manual.devices.size() == 0 ? false : super.isEnabled(position);
    }
}

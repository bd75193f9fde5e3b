/*
 * Shows the FSK devices found by a search, read straight from the screen's devices list, with one
 * fsk_item row each. Each row gets the address in hex, a type name from the screen, a content text
 * and a version string, and the row at the selected position is shaded grey. Drawing a row also
 * writes a name and an extra flag back into its NameInfo.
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

public class CreateSwManualFskAdapter extends BaseAdapter {
	final CreateSwManual manual;
	public CreateSwManualFskAdapter(CreateSwManual createswmanual, Context context) {
		super();
		manual = createswmanual;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	private LayoutInflater mInflater;
	/**
	 * -1 selects no row; a new value only shows once rows are drawn again.
	 */
	private int selectedPosition = -1;
	public int getCount() {
		return manual.devices.size();
	}

	public Object getItem(int position) {
		return manual.devices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NameInfo info;
		CreateSwManualFskViewHolder holder;
		info = (NameInfo)getItem(position);
	    if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fsk_item, null);
			holder = new CreateSwManualFskViewHolder(this);
			holder.addrView = (TextView)convertView.findViewById(R.id.item_addr);
			holder.typeView = (TextView)convertView.findViewById(R.id.item_type);
			holder.contentView = (TextView)convertView.findViewById(R.id.item_content);
			holder.versionView = (TextView)convertView.findViewById(R.id.item_version);
			convertView.setTag(holder);
		} else {
			holder = (CreateSwManualFskViewHolder)convertView.getTag();
		}
		// Each byte is masked to 0..255 and printed in unpadded lower-case hex, e.g. address
		// {0x1A, -1, 5} becomes 0x1a-0xff-0x5.
		String st_show = "0x"+ 
				Integer.toHexString((info.address[0]&0xff)) + "-0x" +
				Integer.toHexString((info.address[1]&0xff)) + "-0x" +
				Integer.toHexString((info.address[2]&0xff));
		holder.addrView.setText(st_show);
		holder.typeView.setText(manual.getDeviceTypeName(manual, info.protocol&0xff, info.channel));
		int timestamp = info.timestamp;
		// Only flagC 1 with a non-zero timestamp looks the device up by timestamp and unsigned
		// protocol, and a found name is shown with extra 1. Every other case sets extra 0 and
		// shows idle, or not set when flagC is neither 0 nor 1.
		if(info.flagC == 0){
			info.setName(manual.getString(R.string.fsk_dev_not_set));
			info.extra = 0;
			holder.contentView.setText(R.string.fsk_dev_idle);
		}
		else if(info.flagC == 1){
			if(timestamp == 0){
				info.setName(manual.getString(R.string.fsk_dev_not_set));
				info.extra = 0;
				holder.contentView.setText(R.string.fsk_dev_idle);		
			}
			else{
				String deviceName = manual.findDeviceName(manual, info.timestamp, info.protocol&0xff);
				if (deviceName == null) {
					info.setName(manual.getString(R.string.fsk_dev_not_set));
					info.extra = 0;
					holder.contentView.setText(R.string.fsk_dev_idle);
				} else {
					info.setName(deviceName);
					info.extra = 1;
					holder.contentView.setText(deviceName);
				}
			}
		}
		else{
			info.setName(manual.getString(R.string.fsk_dev_not_set));
			info.extra = 0;
			holder.contentView.setText(R.string.fsk_dev_not_set);
		}
		
		// For flagA 1, flagB 2, flagC 1, flagD 0 this gives 1.2|1|0.
		String verstr = ""+info.flagA +"."+ info.flagB + "|"+ info.flagC + "|" + info.flagD; 
		holder.versionView.setText(verstr);

		if (position == selectedPosition) {
			convertView.setBackgroundColor(Color.rgb(224, 224, 224));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	/**
	 * With an empty list no row can be clicked.
	 */
	public boolean isEnabled(int position) {
		if (manual.devices.size() == 0)
			return false;
		else
			return super.isEnabled(position);
	}
}

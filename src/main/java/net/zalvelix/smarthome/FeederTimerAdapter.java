/*
 * Backs a four-row list of feeder timers, each row with an enable box, a time and a food quantity.
 * The constructor finds the DevicePacket in ActivityLiveView_v3.currentDevice2's device list whose
 * serial equals deviceId. It copies each slot's enable bit, hour, minute and quantity into
 * parallel arrays of length four, which getView renders. Per-row click listeners read the row
 * index from the view tag and store it in selectedItem. They then open pickers built by
 * createTimePickerView or createQuantityView, which leave the shared timerView for the dialog
 * handlers to read. The packet accessors translate slot indexes to packet fields and do nothing
 * when no packet was found.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.widget.time.TimePickerView;

public class FeederTimerAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	public Context context = null;
	private String[] dateTimeLabels = null;
	DevicePacket device = null;
	private String placeholder = "";
	/**
	 * Set per slot by TimeDialogOkListener when a picked hour or minute differs from the stored
	 * one.
	 */
	public boolean changed[] = new boolean[4];
	public int hours[] = new int[4];
	public int minutes[] = new int[4];
	public int enabled[] = new int[4];
	/**
	 * Stored zero-based; rows show the value plus one, matching the 1–16 range of the quantity
	 * picker.
	 */
	public int quantities[] = new int[4];
	/**
	 * Replaced by each createTimePickerView or createQuantityView call; the dialog handlers read
	 * whichever was built last.
	 */
	TimePickerView timerView;
	/**
	 * Row index of the last clicked row, set by the click listeners before a picker is built.
	 */
	int selectedItem;
	private int type;
	private int deviceId;

	public FeederTimerAdapter(final Context context, int type, int deviceId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
		this.deviceId = deviceId;
		device = null;

		for (int i = 0; i < 4; i++){
			changed[i] = false;
			enabled[i] = 0;
			hours[i] = 0;
			minutes[i] = 0;
			quantities[i] = 0;
		}

		// get packet
		if (ActivityLiveView_v3.currentDevice2 != null) {
			for (DevicePacket p : ActivityLiveView_v3.currentDevice2.deviceList) {
				if (p.getSerial() == this.deviceId) {
					device = p;
					break;
				}
			}
		}

		// Without a matching packet every slot stays disabled at 0:00 with stored quantity 0,
		// shown as 1.
		if(device != null){
			for (int i = 0; i < 4; i++){
				enabled[i] = isItemEnabled(i);
				hours[i] = getHours(i);
				minutes[i] = getMinutes(i);
				quantities[i] = getQuantity(i);
			}
		}
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		FeederViewHolder holder;

		// Rows are recycled: a view is inflated and its children cached in a holder only when no
		// old view is passed in.
		if (convertView == null) {
			holder = new FeederViewHolder(this);
			convertView = inflater.inflate(R.layout.feeder_timer_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.item_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_enable);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_timectrl);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.item_quantity);
			convertView.setTag(holder);
		} else {
			holder = (FeederViewHolder) convertView.getTag();
		}

		// label
		if (dateTimeLabels == null) {
			// Loaded lazily here. createTimePickerView passes this array on, so it is still null
			// if no row has been bound yet.
			dateTimeLabels = context.getResources().getStringArray(
					R.array.DATE_TIME_STR);
		}
		String label = context.getString(R.string.fsk_feed_timer)
				+ Integer.toString(position + 1);
		holder.label.setText(label);

		// holder fields
		holder.checkBox.setTag(Integer.valueOf(position));
		// Each clickable child carries its row index as a tag, and the listeners read that tag
		// because recycled views move between rows.
		holder.statusText.setTag(Integer.valueOf(position));
		holder.valueText.setTag(Integer.valueOf(position));
		holder.position = position;

		if (enabled[position] == 1){
			holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}

		// Numbers are not zero-padded, so 7 hours 5 minutes shows as 7:5.
		holder.statusText.setText(hours[position] + ":" + minutes[position]);
		holder.valueText.setText(Integer.toString(quantities[position] + 1));

		// New listener objects are made on every bind; each holds only the adapter and takes the
		// row from the clicked view's tag.
		holder.statusText.setOnClickListener(new TimeItemClickListener(this));
		holder.valueText.setOnClickListener(new FeederQuantityClickListener(this));
		holder.checkBox.setOnClickListener(new FeederCheckClickListener(this));

		return convertView;
	}

	/**
	 * Reads the hour from characters 0–1 and the minute from 3–4, so "07:05" gives 7 and 5;
	 * retvals needs two slots. Returns false for null or for non-numeric parts, and retvals may
	 * then be partly filled. A string shorter than five characters throws.
	 */
	boolean parseTime(String data, int retvals[])
	{
		if (data == null) {
			return false;
		}

		String h = data.substring(0, 2);
		String m = data.substring(3, 5);

		try {
			retvals[0] = Integer.parseInt(h);
			retvals[1] = Integer.parseInt(m);
		} catch (final NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * Slots 0 to 3 map to status bits 0x04, 0x08, 0x20 and 0x40. Returns 1 if that bit is set,
	 * otherwise 0, which is also the result for any other position or when there is no packet.
	 */
	public int isItemEnabled(int pos) {
		byte st;
		int checked;
		checked = 0x0;
		if (device != null) {
			st = device.getStatus();
	    	if(pos == 0) {
	    		if((st & 0x04) != 0x0) checked = 1;
	    	}else if(pos == 1) {
	    		if((st & 0x08) != 0x0) checked = 1;
	    	}else if(pos == 2) {
	    		if((st & 0x20) != 0x0) checked = 1;
	    	}else if(pos == 3) {
	    		if((st & 0x40) != 0x0) checked = 1;
	    	}
	   	}
	   	return checked;
	}

	public void setControlByte(int pos, byte dat) {
		if (device != null) {
			device.setSlot(pos, dat);
		}
	}

	/**
	 * Reads the status byte, changes only this slot's bit and writes the byte back, so other bits
	 * survive: 0x0C with setEnabled(0, 0) becomes 0x08. Any enabled value other than 1 clears the
	 * bit.
	 */
	public void setEnabled(int pos, @SuppressWarnings("hiding") int enabled) {
		byte st;
		if (device != null) {
			st = device.getStatus();
	    	if(pos == 0) {
	    		if(enabled == 1) st |= 0x04;
	    		else st &= (~0x04);
	    	}else if(pos == 1) {
	    		if(enabled == 1) st |= 0x08;
	    		else st &= (~0x08);
	    	}else if(pos == 2) {
	    		if(enabled == 1) st |= 0x20;
	    		else st &= (~0x20);
	    	}else if(pos == 3) {
	    		if(enabled == 1) st |= 0x40;
	    		else st &= (~0x40);
	    	}

	    	device.setStatus(st);
	   	}
	}

	/**
	 * Masking keeps only the low eight bits, so a byte value of -1 comes back as 255.
	 */
	public int getQuantity(int pos) {
		if (device == null) {
			return 0;
		} else {
			int ret;
			ret = device.getLevelNibble(pos);
			return ret & 0xff;
		}
	}

	public void setDataByte(int pos, byte quantity){
		if (device != null) {
			device.setId(pos, quantity);
		}
	}

	public void setQuantity(int pos, int quantity) {
		if (device != null) {
			// Only the low eight bits of quantity reach the packet.
			device.setLevelNibble(pos, (byte)quantity);
		}
	}

	/**
	 * A slot's hour lives in the packet's slot byte and its minute in the id byte, the same fields
	 * that setControlByte and setDataByte write.
	 */
	public int getHours(int pos) {
		if (device == null) {
			return 0;
		} else {
			int ret;
			ret = device.getSlot(pos);
			return ret & 0xff;
		}
	}

	public int getMinutes(int pos) {
		if (device == null) {
			return 0;
		} else {
			int ret;
			ret = device.getId(pos);
			return ret & 0xff;
		}
	}

	public View createTimePickerView(int position) {
		View tpv = LayoutInflater.from(context).inflate(R.layout.timepicker,
				null);

		this.timerView = new TimePickerView(tpv, 3, dateTimeLabels);
		this.timerView.type = type;

		// Only the hour and minute come from the slot; the date arguments are fixed.
		this.timerView.initDateTimePicker(2016, 1, 1, hours[position], minutes[position]);

		return tpv;
	}

	public View createQuantityView(int position) {
		View tpv = LayoutInflater.from(context).inflate(R.layout.timepicker,
				null);

		this.timerView = new TimePickerView(tpv);
		this.timerView.type = type;

		// Offers 1 to 16 with the food-quantity unit as its label.
		this.timerView.initNumberPicker(position, context.getResources().getString(R.string.fsk_food_quantity_unit), 1, 16);

		return tpv;
	}
}

/*
 * Supplies the feeder list rows from the current device's deviceList. When defenseMode is 5 and
 * pendingPageIndex is non-negative, only devices whose key equals pendingPageIndex are listed.
 * getCount and getItem apply the same filter so positions line up. Each row shows the device's
 * name, signal level, icon colour and quantity, and its buttons carry the device serial as a tag.
 * The buttons get the feed, sound, quantity and timer listeners, which share state back through
 * selectedId and mPicker.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

class FeederAdapter  extends BaseAdapter
{
    private LayoutInflater mInflater = null;
	final ActivityLiveView_v3 activity;
    Context context;
    /**
     * This points to the holder of the last row bound and is overwritten on every getView call.
     */
    FeederViewHolder2 lastHolder;
    /**
     * This is the serial of the device whose feed, sound or quantity control was last tapped; the
     * dialog handlers read it later to find the device again.
     */
    int selectedId;
    /**
     * createQuantityPicker sets this picker and FeedQuantityConfirmListener reads it.
     */
    TimePickerView mPicker;

    public FeederAdapter(ActivityLiveView_v3 Act, Context context)
    {
    	activity = Act;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    
	/**
	 * This inflates the timepicker layout without a parent and builds a new picker set to
	 * timevalue, with the quantity unit and the arguments 1 and 20.
	 */
	public View createQuantityPicker(int timevalue) {
		View contentView = LayoutInflater.from(ActivityLiveView_v3.instance).inflate(
				R.layout.timepicker, null);
		TimeDisplayHelper tdh = new TimeDisplayHelper(activity);
		mPicker = new TimePickerView(contentView);
		mPicker.screenHeight = tdh.getScreenHeight();
		mPicker.initPicker(timevalue, activity.getString(R.string.fsk_food_quantity_unit), 1, 20);

		return contentView;
	}

    
	@Override
	public int getCount() {
		// With no current device the list is empty.
		if(ActivityLiveView_v3.currentDevice2 == null)
			return 0;
		
		int cnt = 0;
		// If the keys are [2, 3, 2] and pendingPageIndex is 2, the count is 2.
		if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0)
		{
			for(DevicePacket devicePacket : ActivityLiveView_v3.currentDevice2.deviceList)
			{
				if(devicePacket.getKey() == ActivityLiveView_v3.pendingPageIndex)
					cnt++;
			}
			return cnt;
		}
		else
			return ActivityLiveView_v3.currentDevice2.deviceList.size();
	}
	
	@Override
	public Object getItem(int position) {
		DevicePacket devicePacket = null;
		if(ActivityLiveView_v3.currentDevice2 == null)
			return null;
		
		
		int count = 0;
		// In the filtered case only matching devices advance count. With keys [2, 3, 2], position
		// 1 returns the third device. A position past the last match falls through to null.
		if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0)
		{
			for(DevicePacket devicePacket2 : ActivityLiveView_v3.currentDevice2.deviceList)
			{
				devicePacket = devicePacket2;
				if(devicePacket2.getKey() == ActivityLiveView_v3.pendingPageIndex)
				{
					
					if(count == position)
						return devicePacket;
					count++;
				}
			}
		}
		else
			return ActivityLiveView_v3.currentDevice2.deviceList.get(position);
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the row position, not the device serial.
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2)
    {
		final DevicePacket item = (DevicePacket) getItem(position);
    	
    	FeederViewHolder2 holder;
        // A recycled row keeps its holder in the view tag, so the lookups run only on first
        // inflation.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.ipc_liveview_feeder_item_v3, null);

            holder = new FeederViewHolder2(this);
            holder.itemIcon = (TextView)convertView.findViewById(R.id.tv_item_icon);
            holder.itemIcon.setTypeface(ActivityMain.iconFont);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.quantity = (TextView)convertView.findViewById(R.id.tv_food_quantity);
            holder.signalIcon = (ImageView) convertView.findViewById(R.id.item_icon_signal);
            holder.timerIcon = (ImageView) convertView.findViewById(R.id.item_icon_time);
            holder.feedText = (TextView) convertView.findViewById(R.id.tv_feed);
            holder.feedText.setTypeface(ActivityMain.iconFont);
            holder.soundText = (TextView) convertView.findViewById(R.id.tv_sound);
            holder.soundText.setTypeface(ActivityMain.iconFont);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (FeederViewHolder2) convertView.getTag();
        }
        lastHolder = holder;
        
        holder.name.setText(item.getName());
        // Any checksum but 1, or lastKey 0, gives the normal colour.
        if(item.getChecksum() != 1 || item.getLastKey() == 0)
        	holder.itemIcon.setTextColor(activity.getResources().getColor(R.color.lv_ctrl_color));
        else if(item.getChecksum() == 1)
        	holder.itemIcon.setTextColor(activity.getResources().getColor(R.color.lv_ctrl_selected_color));
        // lastKey 0 to 3 picks a stepped signal icon; any other value, including a negative one,
        // shows full signal.
        switch(item.getLastKey())
        {
        case 0: holder.signalIcon.setImageResource(R.drawable.wifi_00); break;
        case 1: holder.signalIcon.setImageResource(R.drawable.wifi_20); break;
        case 2: holder.signalIcon.setImageResource(R.drawable.wifi_40); break;
        case 3: holder.signalIcon.setImageResource(R.drawable.wifi_80); break;
        default: holder.signalIcon.setImageResource(R.drawable.wifi_full); break;
        }

        
        // Text sizes are in pixels, stepped by screen width: below 720, below 1080, and everything
        // wider.
        if(ActivityMain.screenWidth < 720)
        {
            holder.feedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
            holder.soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
            holder.quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        }
        else if(ActivityMain.screenWidth < 1080)
        {
            holder.feedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
            holder.soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
            holder.quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);

        }

        else
        {
            holder.feedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
            holder.soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
            holder.quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 90);
        }
        
        // The serial is re-tagged on each bind, so a recycled row's buttons point at its current
        // device.
        holder.feedText.setTag(Integer.valueOf(item.getSerial()));
        holder.soundText.setTag(Integer.valueOf(item.getSerial()));
        holder.quantity.setTag(Integer.valueOf(item.getSerial()));
        // The label shows fanSpeed plus one, so a stored 0 reads "1".
        holder.quantity.setText(Integer.toString(item.fanSpeed+1));
        
        // New listener objects are made on every bind; they all share this adapter's selectedId
        // and mPicker.
        holder.feedText.setOnClickListener(new FeedClickListener(this));
        holder.soundText.setOnClickListener(new FeedNowListener(this));
        holder.quantity.setOnClickListener(new FeedQuantityClickListener(this));
        
        holder.timerIcon.setImageResource(R.drawable.timer);
        holder.timerIcon.setTag(Integer.valueOf(item.getSerial()));
        holder.timerIcon.setOnClickListener(new FeedTimerClickListener(this));
        
        return convertView;
    }
}

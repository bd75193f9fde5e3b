/*
 * Backs a list of the current device's schedule entries, each a Response whose code 0 means a
 * DeviceSettings item and any other code a DevicePacket. getCount and getItem read
 * ActivityLiveView_v3.currentDevice2.schedule on every call, and getView binds a reused row with
 * name, zone and delay or idle time, signal bars, an arm checkbox and two scene glyphs. Each bind
 * attaches listeners that get the row position from view tags; the scene listeners open dialogs
 * that share selectedIndex and sceneNames on this adapter, and their confirm listeners call
 * notifyDataSetChanged after sending a change. The create*Picker methods build picker views from
 * the timepicker layout and leave the picker in timePicker.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

class EcoListAdapter extends BaseAdapter
{
	/**
	 * Created from the constructor's context and used by getView to inflate rows.
	 */
	private LayoutInflater inflater = null;
	Context context;
	private Response pendingItem = null;
	/**
	 * Scene index shared with the dialogs: SceneClickListener3 and IdleSceneClickListener seed it
	 * with the current index, the choice listeners overwrite it on a tap, and the confirm
	 * listeners compare it with the current index before sending.
	 */
	int selectedIndex = -1;

	private int mode = 504; //mode is not used
	/**
	 * Dialog item labels, rebuilt from liveView.buildSceneModeItems on each scene tap.
	 */
	String[] sceneNames = null;
	/**
	 * Holder of the row bound most recently by getView.
	 */
	AlarmViewHolder holder;

	/**
	 * Replaced by each create*Picker call, so it refers to the picker of the view returned last.
	 */
	TimePickerView timePicker;

	final ActivityLiveView_v3 liveView;
	
	/**
	 * listMode goes into mode; rows inflate from the given context, while the pickers inflate from
	 * ActivityLiveView_v3.instance.
	 */
	public EcoListAdapter(ActivityLiveView_v3 liveView, Context context, int listMode)
	{
		super();
		this.liveView = liveView;
		this.context = context;
		mode = listMode;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Number picker bounded by 0 and 40 with a degree-Celsius suffix; selectedIndex here is the
	 * parameter, not the field, and is passed unshifted.
	 */
	public View createRangePicker(int selectedIndex) {
    	View pickerView=LayoutInflater.from(ActivityLiveView_v3.instance).inflate(
				R.layout.timepicker, null);
    	
		
		TimeDisplayHelper timeHelper = new TimeDisplayHelper(liveView);
		
		timePicker = new TimePickerView(pickerView);
		
    	timePicker.screenHeight = timeHelper.getScreenHeight();
    	timePicker.initNumberPicker(selectedIndex, "˚c", 0, 40);
		return pickerView;
	}

	/**
	 * Number picker bounded by 10 and 90 with a percent suffix; the value is shifted down by the
	 * lower bound first, so 50 is passed as 40.
	 */
	public View createPercentPicker(int selectedIndex) {
    	View pickerView=LayoutInflater.from(ActivityLiveView_v3.instance).inflate(
				R.layout.timepicker, null);
    	
		
		TimeDisplayHelper timeHelper = new TimeDisplayHelper(liveView);
		
		timePicker = new TimePickerView(pickerView);
		
    	timePicker.screenHeight = timeHelper.getScreenHeight();
    	timePicker.initNumberPicker(selectedIndex-10, "%", 10, 90);
		return pickerView;
	}
	
	/**
	 * List picker whose entries depend on wiflyhome.buildType: IDLE_DURATION_STR for 0,
	 * IDLE_DURATION_DEV_STR otherwise, with the entry count taken from the chosen array.
	 */
	public View createIdleDurationPicker(int selectedIndex) {
		View pickerView=LayoutInflater.from(ActivityLiveView_v3.instance).inflate(
				R.layout.timepicker, null);
		
		TimeDisplayHelper timeHelper = new TimeDisplayHelper(liveView);
		timePicker = new TimePickerView(pickerView);
		timePicker.screenHeight = timeHelper.getScreenHeight();
		
    	if (wiflyhome.buildType == 0)
    	{
		String[] duration = liveView.getResources().getStringArray(R.array.IDLE_DURATION_STR);
		timePicker.initListPicker(selectedIndex,  liveView.getString(R.string.txt_min_label), duration, duration.length);
    	}
    	else
    	{
    		String[] duration = liveView.getResources().getStringArray(R.array.IDLE_DURATION_DEV_STR);
    		timePicker.initListPicker(selectedIndex,  liveView.getString(R.string.txt_min_label), duration, duration.length);
    	}
		return pickerView;
	    
	}
	
	
	public int getCount()
	{
		// 0 while no device is current; the size is read on each call, so after
		// notifyDataSetChanged the list follows changes to schedule.
		return (ActivityLiveView_v3.currentDevice2==null)?0:ActivityLiveView_v3.currentDevice2.schedule.size();
	}

    public Object getItem(int position) 
    {
        // null while no device is current.
        return (ActivityLiveView_v3.currentDevice2==null)?null:ActivityLiveView_v3.currentDevice2.schedule.get(position);
    }
    
    public long getItemId(int position) 
    {
        // Ids are always 0; listeners find their entry through position tags.
        return 0;
    }
	
    /**
     * Relies on getCount returning 0 without a device, since the result of getItem is used without
     * a null check.
     */
    @TargetApi(16)
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	AlarmViewHolder viewHolder;
    	// -1 selects the unset glyph in the scene switches below when a row has no scene.
    	int auxval = -1;
    	int auxval2 = -1;
    	String itemName = "";

        Response r = (Response) getItem(position);       
        // Inflates eco_item2 only for a new row and caches its views in the tag; recycled rows
        // reuse the holder, so any view property not set below keeps the value from the row bound
        // before.
        if(convertView == null) {
        	convertView = inflater.inflate(R.layout.eco_item2, null);
        	viewHolder = new AlarmViewHolder(this);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_icon);
            (viewHolder.titleText).setTypeface(ActivityMain.iconFont);
        	viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.item_name);
        	viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_digital);
        	viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_icon_signal);
    		viewHolder.statusText = (TextView) convertView.findViewById(R.id.item_icon_normal_scene);
    		(viewHolder.statusText).setTypeface(ActivityMain.iconFont);
    		viewHolder.valueText = (TextView) convertView.findViewById(R.id.item_icon_action_scene);
            (viewHolder.valueText).setTypeface(ActivityMain.iconFont);
    		viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check_enable);
        	convertView.setTag(viewHolder);
        }
        else
            viewHolder = (AlarmViewHolder) convertView.getTag();
        
        holder = viewHolder;
        
		DeviceSettings device2 = null;
		DevicePacket alarm2= null;
        
        // Code 0 carries DeviceSettings; every other code is handled as DevicePacket.
        if (r.code==0) 
        {
        	device2 = (DeviceSettings) r.data;
        }
        else
        {
        	alarm2 = (DevicePacket) r.data;
        }
        

    	if (r.code==0)
    	{
    		viewHolder.checkBox.setVisibility(View.VISIBLE);
    		
    		// Box is checked only when flag3 is 1; ArmStateClickListener2 writes flag3 for types
    		// 126 and 127.
    		if (device2.getFlag3() == 1)
    		{
    			viewHolder.checkBox.setChecked(true);
    		}
    		else
    		{
    			viewHolder.checkBox.setChecked(false);
    		}
    		
    		itemName = device2.getName();
    		
    		auxval = device2.getAuxValue();			// Alarm Scene
    		auxval2 = device2.getChannel();			// Idle Scene 

    		
    		// Device type selects the row kind: 120 shows the delay with a degree suffix, 121 with
    		// a percent suffix, and 126 an idle duration.
    		if (device2.getDeviceType() == 120)
    		{
    			itemName = device2.getName() + " [" + device2.getDelay() + "˚c " + liveView.getString(R.string.txt_zone_label) + device2.getMinValue() + "]";
    		}
    		else if (device2.getDeviceType() == 121)
    		{
    			itemName = device2.getName() + " [" + device2.getDelay() + "% " + liveView.getString(R.string.txt_zone_label) + device2.getMinValue() + "]";
    		}
    		else if (device2.getDeviceType() == 126)
    		{
    			// mode encodes the idle time. From 13 up: with buildType 0 it falls back to 0;
    			// otherwise 100 becomes 13 and anything else 14. Then 13 shows 5 s, 14 shows 10 s,
    			// 1 to 12 become multiples of 5 min, and 0 shows 1 min. Example: mode 3 gives 15
    			// min; mode 100 gives 5 s when buildType is not 0 and 1 min when it is.
    			int duration = device2.getMode(); 
    			
    			if (duration >= 13)
		    	{
    				if (wiflyhome.buildType == 0)
    	        	{
		    			duration = 0;
    	        	}
    				else if (duration == 100)
    				{
    					duration = 13;
    				}
    				else
    				{
    					duration = 14;
    				}
		    	}
				
				// Only 13 or 14 reach here, both shown in seconds.
				if (duration >= 13)
				{
					if (duration == 13) 
						duration = 5;
			    	else
			    		duration = 10;
					itemName = device2.getName() + " [" + liveView.getString(R.string.fsk_dev_idle) + duration + liveView.getString(R.string.txt_sec_label) + " " + liveView.getString(R.string.txt_zone_label) + device2.getMinValue() + "]";
				}
				else
				{			        	
		    		if (duration > 0)
			    		duration *= 5;
			    	else
			    		duration = 1;
		    		itemName = device2.getName() + " [" + liveView.getString(R.string.fsk_dev_idle) + duration + liveView.getString(R.string.txt_min_label) + " " + liveView.getString(R.string.txt_zone_label) + device2.getMinValue() + "]";
				}
    		}
    		
    		// Only 126 and 127 set the title glyph; other types leave whatever text titleText
    		// already holds.
    		switch(device2.getDeviceType())
			{
    		case 126:
    			viewHolder.titleText.setText(liveView.getString(R.string.ifont_alm_pir_s));
    			break;
    		case 127:
    			viewHolder.titleText.setText(liveView.getString(R.string.ifont_alm_eco_daynight_s));
    	    	break;
    	    default:
    	    	break;
			}

    		// Delay types show the raw delay number and hide the signal and idle-scene views.
    		if (device2.getDeviceType() == 120 || device2.getDeviceType() == 121 || device2.getDeviceType() == 123)
    		{
    			viewHolder.iconView.setVisibility(View.INVISIBLE);
    			viewHolder.timeText.setVisibility(View.VISIBLE);
    			viewHolder.timeText.setText(Integer.toString(device2.getDelay()));
    			viewHolder.valueText.setVisibility(View.INVISIBLE);
    		}
    		else if (device2.getDeviceType() == 126 || device2.getDeviceType() == 127)
    		{
    			viewHolder.iconView.setVisibility(View.VISIBLE);
    			viewHolder.valueText.setVisibility(View.VISIBLE);

    			if (device2.getDeviceType() == 126)
    			{
    				viewHolder.timeText.setVisibility(View.VISIBLE);
    				// Same decoding as the name built above, now for the time column; change both
    				// together.
    				int duration = device2.getMode(); 
        			
        			if (duration >= 13)
        	    	{
        				if (wiflyhome.buildType == 0)
        	        	{
        	        		duration = 0;
        	        	}
        				else if (duration == 100)
        					duration = 13;
        				else
        					duration = 14;
        	    	}
    				
    				if (duration >= 13)
    				{
    					if (duration == 13) 
    						duration = 5;
    			    	else
    			    		duration = 10;
    					viewHolder.timeText.setText(Integer.toString(duration) + (liveView.getString(R.string.txt_sec_label)));
    				}
    				else
    				{			        	
		        		if (duration > 0)
		        			duration *= 5;
		        		else
		        			duration = 1;
		        		viewHolder.timeText.setText(Integer.toString(duration) + (liveView.getString(R.string.txt_min_label)));
    				}
    			}
    			else if (device2.getDeviceType() == 127)
    			{
    				viewHolder.timeText.setVisibility(View.INVISIBLE);
    			} 
	    		    		    			
	    		// ownerId 0 to 3 picks wifi_00 to wifi_80; any other value shows wifi_full.
	    		switch(device2.ownerId) 
    	        {
    	            case 0x00:		viewHolder.iconView.setImageResource(R.drawable.wifi_00);
    	                            break;
    	            case 0x01:		viewHolder.iconView.setImageResource(R.drawable.wifi_20);
    	            				break;
    	            case 0x02:		viewHolder.iconView.setImageResource(R.drawable.wifi_40);
    	        					break;
    	            case 0x03:		viewHolder.iconView.setImageResource(R.drawable.wifi_80);
    	                            break;
    	            default:		viewHolder.iconView.setImageResource(R.drawable.wifi_full);
    	            	   			break;
    	        }
    			
    		}
    		else
    		{
    			// Other device types show no signal, time or idle scene.
    			viewHolder.iconView.setVisibility(View.INVISIBLE);
    			viewHolder.timeText.setVisibility(View.INVISIBLE);
    			viewHolder.valueText.setVisibility(View.INVISIBLE);
    		}
			
			// Position tag lets ArmStateClickListener2 find the schedule entry; a new listener is
			// attached on every bind.
			viewHolder.checkBox.setTag(position);
			viewHolder.checkBox.setOnClickListener(new ArmStateClickListener2(this));
    	}
    	else
    	{
    		// DevicePacket rows have no arm box or time, and always show the signal and idle-scene
    		// views.
    		viewHolder.checkBox.setVisibility(View.INVISIBLE);
    		viewHolder.timeText.setVisibility(View.INVISIBLE);
    		viewHolder.iconView.setVisibility(View.VISIBLE);
    		viewHolder.valueText.setVisibility(View.VISIBLE);
    		
    		
        	// The glyphs use the alarm value only while heating and the alarm level only while
        	// cooling; otherwise -1 shows unset, while the dialogs preselect index 0 in that case.
        	if (alarm2.isHeating())
        	{
        		auxval = alarm2.getAlarmValue();
        	}
    		else
    			auxval = -1;
        	
        	if (alarm2.isCooling())
        	{
        		auxval2 = alarm2.getAlarmLevel();
        	}
    		else
    			auxval2 = -1;
    		
    		itemName = alarm2.getName();
    		
    		// getLastKey maps to the signal drawable the same way ownerId does for settings rows.
    		switch (alarm2.getLastKey())
    		{
    		case 0:
	    			viewHolder.iconView.setImageResource(R.drawable.wifi_00);
	    			break;
    		case 1:
	    			viewHolder.iconView.setImageResource(R.drawable.wifi_20);
	    			break;
    		case 2:
	    			viewHolder.iconView.setImageResource(R.drawable.wifi_40);
	    			break;
    		case 3:
	    			viewHolder.iconView.setImageResource(R.drawable.wifi_80);
	    			break;
			default:
				viewHolder.iconView.setImageResource(R.drawable.wifi_full);
        	   			break;    			    	
    		}
    		// Only type 29 sets the title glyph here.
    		switch(alarm2.getType())
			{
    		case 29:
    			viewHolder.titleText.setText(liveView.getString(R.string.ifont_alm_doorbell_s));
    			break;
    		default:
    	    	break;
			}
    		
    	}	
		
        viewHolder.subtitleText.setText(itemName);
        
        // Tag passes the position to SceneClickListener3.
        viewHolder.statusText.setTag(position);
        // Scene codes map to glyphs; a code with no case, such as 2, leaves statusText unchanged.
        switch(auxval)
        {
        case -1: viewHolder.statusText.setText(R.string.ifont_lv_sce_unset);
        		break;
        case 0: viewHolder.statusText.setText(R.string.ifont_lv_sce_cust1);
        		break;
        case 1: viewHolder.statusText.setText(R.string.ifont_lv_sce_cust5);
        		break;
        case 3: viewHolder.statusText.setText(R.string.ifont_lv_alarm_arm_out);
        		break;
        case 4: viewHolder.statusText.setText(R.string.ifont_lv_alarm_disarm);
				break;
        case 7: viewHolder.statusText.setText(R.string.ifont_lv_sce_cust2);
				break;
        case 8: viewHolder.statusText.setText(R.string.ifont_lv_sce_cust3);
				break;
        case 9: viewHolder.statusText.setText(R.string.ifont_lv_sce_cust4);
				break;
        case 10: viewHolder.statusText.setText(R.string.ifont_lv_sce_allon);
				break;
	    case 11: viewHolder.statusText.setText(R.string.ifont_lv_sce_alloff);
				break;
        }

        (viewHolder.statusText).setOnClickListener(new SceneClickListener3(this));

        viewHolder.valueText.setTag(position);
        // Same map without codes 3 and 4, which only the alarm-scene column shows.
        switch(auxval2)
        {
        case -1: viewHolder.valueText.setText(R.string.ifont_lv_sce_unset);
        		break;
        case 0: viewHolder.valueText.setText(R.string.ifont_lv_sce_cust1);
				break;
        case 1: viewHolder.valueText.setText(R.string.ifont_lv_sce_cust5);
				break;
        case 7: viewHolder.valueText.setText(R.string.ifont_lv_sce_cust2);
				break;
        case 8: viewHolder.valueText.setText(R.string.ifont_lv_sce_cust3);
				break;
        case 9: viewHolder.valueText.setText(R.string.ifont_lv_sce_cust4);
				break;
        case 10: viewHolder.valueText.setText(R.string.ifont_lv_sce_allon);
        		break;
        case 11: viewHolder.valueText.setText(R.string.ifont_lv_sce_alloff);
				break;
		}

        (viewHolder.valueText).setOnClickListener(new IdleSceneClickListener(this));
    	
		// titleText opens the edit screen through ItemEditClickListener and timeText goes to
		// AlarmItemClickListener; both find the entry by the position tag.
		viewHolder.titleText.setTag(position);
		viewHolder.titleText.setOnClickListener(new ItemEditClickListener(this));
		viewHolder.timeText.setTag(position);
		viewHolder.timeText.setOnClickListener(new AlarmItemClickListener(this));

        return convertView;
    }
}

/*
 * Lists the entries of currentDevice2.logList whose device type equals the zoneType given to the
 * constructor, recounting on every call. getView fills a LampItemHolder row with the label, type
 * glyph, arm and sound boxes, signal image and scene glyph. It tags the clickable widgets with the
 * entry's min value so their listeners can find the entry again. BabyArmClickListener takes the
 * arm box, and other listeners take the sound box, scene glyph and type glyph.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.DeviceSettings;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BabyNurseAdapter extends BaseAdapter {
	final ActivityLiveView_v3 activity;
	
	private LayoutInflater inflater = null;
	private Context context;

	public BabyNurseAdapter(ActivityLiveView_v3 activity, Context context, int type) {
		super();
		this.activity = activity;
		this.context = context;
		// Only 122 and 124 match a case in getCount and getItem, so any other value leaves the
		// list empty.
		this.zoneType = type;
		inflater = LayoutInflater.from(context);
	}
	
	DeviceSettings selectedZone = null;
	int selectedIndex = -1;
	// 122: baby nurse zones, 124: cry detect zones
	private int zoneType = 122;
	String[] zoneNames = null;
	
	//Get item count
	@Override
	public int getCount() {
		// Counts entries whose type equals zoneType; for types [122, 124, 122] with zoneType 122
		// the count is 2.
		int ret = 0;
		if(ActivityLiveView_v3.currentDevice2 != null){
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.logList) {
				switch(zoneType)
				{
				case 122:
					if(zone.getDeviceType() == 122)
						ret++;
					break;
				case 124:
					if(zone.getDeviceType() == 124)
						ret++;
					break;
				}
			}
		}
		return  ret;
	}

	//Get item
	@Override
	public Object getItem(int position) {
		// Walks logList in order and returns the entry at that rank among matches, so the same
		// types with position 1 give the third entry. It gives null past the last match or when
		// there is no camera.
		DeviceSettings ret = null;
		int idx = 0;
		if(ActivityLiveView_v3.currentDevice2 == null) {
			return null;
		}
		
		for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.logList) {
			switch(zoneType)
			{
			case 122:
				if(zone.getDeviceType() == 122){
					if(position == idx)
						return zone;
					idx++;
				}
				break;
			case 124:
				if(zone.getDeviceType() == 124){
					if(position == idx)
						return zone;
					idx++;
				}
				break;
			}
		}
		return  ret;
	}

	//Get item id
	@Override
	public long getItemId(int position) {
		// Every position reports 0; rows are told apart by the min value in their tags.
		return 0;
	}

	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LampItemHolder holder;
		DeviceSettings md = (DeviceSettings)this.getItem(position);
		if (convertView == null) {
            //Inflate the layout
            convertView = inflater.inflate(R.layout.lv_alarm_item_v4, null);
            holder = new LampItemHolder(this);
            
            //Find the widgets in layout
            holder.nameView = (TextView) convertView.findViewById(R.id.item_icon);
            holder.nameView.setTypeface(ActivityMain.iconFont);

            holder.timeView = (TextView) convertView.findViewById(R.id.item_name);
              
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon_signal);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_icon_power);
            holder.statusView.setTypeface(ActivityMain.iconFont);
           
            holder.infoView = (TextView) convertView.findViewById(R.id.item_icon_scene);
            holder.infoView.setTypeface(ActivityMain.iconFont);

            holder.onBox = (CheckBox) convertView.findViewById(R.id.item_check_arm);
            holder.offBox = (CheckBox) convertView.findViewById(R.id.item_check_audio);
			
            convertView.setTag(holder);
        }
		else
		{
			holder = (LampItemHolder) convertView.getTag();
		}		
		
		RelativeLayout rl_2nd=(RelativeLayout) convertView.findViewById(R.id.rl_2nd);

		// For a name of Crib and a min value of 3, the label reads Crib, then a bracket holding
		// the zone label text followed by 3.
		String nm = md.getName()+" ["+activity.getString(R.string.txt_zone_label)+Long.toString(md.getMinValue())+"]";
		holder.timeView.setText(nm);
		
		// Every shown row has type 122 or 124 because only those pass the filter, so one of these
		// cases always sets the glyph.
		switch(md.getDeviceType()) {
			case 122:
				holder.nameView.setText(activity.getString(R.string.ifont_health_baby_s));
				break;
			case 124:
				holder.nameView.setText(activity.getString(R.string.ifont_health_cry_detect));
				break;
		}

		holder.onBox.setEnabled(true);
		// The arm box is checked for any nonzero tag, the sound box only for a version of exactly
		// 1.
		holder.onBox.setChecked(md.tag==(byte)0?false:true);
		holder.offBox.setChecked(md.version==(byte)1?true:false);
        holder.onBox.setTag(Integer.valueOf(md.getMinValue()));
        holder.offBox.setTag(Integer.valueOf(md.getMinValue()));
		
		// Values 0 to 3 pick rising signal images; anything else shows the full image.
		switch(md.ownerId){
		case 0:
			holder.iconView.setImageResource(R.drawable.wifi_00);
			break;
		case 1:
			holder.iconView.setImageResource(R.drawable.wifi_20);
			break;
		case 2:
			holder.iconView.setImageResource(R.drawable.wifi_40);
			break;
		case 3:
			holder.iconView.setImageResource(R.drawable.wifi_80);
			break;
		default:
			holder.iconView.setImageResource(R.drawable.wifi_full);
			break;
		}
		
        holder.onBox.setOnClickListener(new BabyArmClickListener(this)); 
        holder.offBox.setOnClickListener(new ArmSoundClickListener(this)); 

        holder.infoView.setTag(Integer.valueOf(md.getMinValue()));
		// Uses the same scene-code mapping as AlarmZoneAdapter4, and a code not listed sets no
		// text.
		switch(md.getAuxValue()) {
			case -1:    //null
	            holder.infoView.setText(R.string.ifont_lv_sce_unset);		
				break;
			case 0:     //Custom mode 1
	            holder.infoView.setText(R.string.ifont_lv_sce_cust1);	
				break;
			case 7:     //Custom mode 2
	            holder.infoView.setText(R.string.ifont_lv_sce_cust2);	
				break;
			case 8:     //Custom mode 3
	            holder.infoView.setText(R.string.ifont_lv_sce_cust3);	
				break;
			case 9:     //Custom mode 4
	            holder.infoView.setText(R.string.ifont_lv_sce_cust4);	
				break;
			case 1:     //Custom mode 5
	            holder.infoView.setText(R.string.ifont_lv_sce_cust5);	
				break;
			case 3:     //Arming mode
	            holder.infoView.setText(R.string.ifont_lv_alarm_arm_out);	
				break;
			case 4:     //Disarmed mode
	            holder.infoView.setText(R.string.ifont_lv_alarm_disarm);	
				break;
			case 10:     //All on mode
	            holder.infoView.setText(R.string.ifont_lv_sce_allon);	
				break;
			case 11:     //All off mode
	            holder.infoView.setText(R.string.ifont_lv_sce_alloff);	
				break;
		} 
        
        holder.infoView.setOnClickListener(new SceneClickListener2(this)); 
		  
		holder.nameView.setTag(Integer.valueOf(md.getMinValue()));
		holder.nameView.setOnClickListener(new AlarmZoneClickListener(this));
		
		return convertView;
	}

	
}

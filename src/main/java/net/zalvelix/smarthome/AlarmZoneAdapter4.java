/*
 * Lists the current camera's alarm zones whose interval equals
 * ActivityLiveView_v3.pendingPageIndex, rescanning the static currentDevice2.taskList on every
 * call. getView fills each row through an AlarmZoneViewHolder3 and tags the arm box, sound box,
 * type glyph and scene glyph with the zone's min value. ArmStateClickListener, SoundClickListener,
 * AlarmZoneIconClickListener and SceneIconClickListener3 read that tag back and search taskList
 * for the zone again. The icon and scene listeners leave the found zone in selectedZone. The scene
 * picker also writes selectedSceneIndex and sceneNames here, so these fields are state shared by
 * the listeners of one dialog.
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
import android.widget.TextView;

class AlarmZoneAdapter4 extends BaseAdapter {
	/**
	 * The listeners reach the activity through this field to start the zone editor, build scene
	 * names and map scene codes, and getView uses it for glyph strings.
	 */
	final ActivityLiveView_v3 activity;
	
	private LayoutInflater inflater = null;
	private Context context;

	public AlarmZoneAdapter4(ActivityLiveView_v3 activity, Context context) {
		super();		
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Holds the zone from the last tap on a type glyph or scene glyph; each of those listeners
	 * clears it to null before searching, so a failed search never leaves an older zone selected.
	 */
	DeviceSettings selectedZone = null;
	/**
	 * Starts at -1; the scene listener sets it from the zone's current scene, and
	 * SceneChoiceListener3 overwrites it on each pick.
	 */
	int selectedSceneIndex = -1;
	String[] sceneNames = null;
	
	//Get item count
	@Override
	public int getCount() {
		// Counted fresh on every call from the static camera. Count and getItem agree only while
		// alarmZones and the room shown (pendingPageIndex) stay the same between calls. With no
		// camera the list is empty.
		int ret = 0;
		if(ActivityLiveView_v3.currentDevice2 != null){
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if(zone.getInterval() == ActivityLiveView_v3.pendingPageIndex)
					ret++;
			}
		}
				
		return  ret;
	}

	//Get item
	@Override
	public Object getItem(int position) {
		// Returns the position-th zone whose interval equals the room shown and skips the rest. For
		// example, intervals [2,1,2] with area 2 and position 1 give the third zone. Gives null
		// when there is no camera or the position is past the matches.
		DeviceSettings ret = null;
		int idx = 0;
		if(ActivityLiveView_v3.currentDevice2 != null) {
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if(zone.getInterval() == ActivityLiveView_v3.pendingPageIndex){
					if(position == idx)
						return zone;
					idx++;
				}
			}
		}
		return  ret;
	}

	//Get item id
	@Override
	public long getItemId(int position) {
		// Every position reports 0, so rows are told apart by the min value in their view tags
		// rather than by this id.
		return 0;
	}

	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmZoneViewHolder3 holder;
		DeviceSettings md = (DeviceSettings)this.getItem(position);
		// Only a fresh row is inflated, has its widgets looked up and gets the icon font; a
		// recycled row gets its holder back from the view tag set below.
		if (convertView == null) {
            //Inflate the layout
            convertView = inflater.inflate(R.layout.lv_alarm_item, null);
            holder = new AlarmZoneViewHolder3(this);
            
            //Find the widgets in layout
            holder.iconView = (TextView) convertView.findViewById(R.id.item_icon);
            holder.iconView.setTypeface(ActivityMain.iconFont);

            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            
            holder.signalView = (ImageView) convertView.findViewById(R.id.item_icon_signal);
            holder.powerView = (TextView) convertView.findViewById(R.id.item_icon_power);
            holder.powerView.setTypeface(ActivityMain.iconFont);
           
            holder.sceneView = (TextView) convertView.findViewById(R.id.item_icon_scene);
            holder.sceneView.setTypeface(ActivityMain.iconFont);

            holder.armCheckBox = (CheckBox) convertView.findViewById(R.id.item_check_arm);
            holder.audioCheckBox = (CheckBox) convertView.findViewById(R.id.item_check_audio);
			
            convertView.setTag(holder);
        }
		else
		{
			holder = (AlarmZoneViewHolder3) convertView.getTag();
		}		
		
		holder.nameView.setText(md.getName());
		
		// The device type picks the type glyph, and several types share one glyph. A type not
		// listed here sets no text.
		switch(md.getDeviceType()) {
			case 102:
			case 180:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_pir_s));
				break;
			case 103:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_smoke_s));
				break;
			case 104:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_gas_s));
				break;
			case 105:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_water_s));
				break;
			case 100:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_remote_s));
				break;
			case 101:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_doormagnetic_s));
				break;
			case 107:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_co_s));
				break;
			case 120:
			case 121:
			case 123:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_temp_s));
				break;
			case 106:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_pm25_s));
				break;
			case 129:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_oxygen_s));
				break;
			case 18:
			case 110:
				holder.iconView.setText(activity.getString(R.string.ifont_alm_doorbell_s));
				break;
			case 33:
				holder.iconView.setText(activity.getString(R.string.ifont_lock_s));
				break;
		}

		holder.armCheckBox.setEnabled(true);
		// Arm is checked for any nonzero tag, but sound only for a version of exactly 1, so tag 2
		// checks arm while version 2 leaves sound unchecked.
		holder.armCheckBox.setChecked(md.tag==(byte)0?false:true);

		holder.audioCheckBox.setChecked(md.version==(byte)1?true:false);
		
		// Signal values 0 to 3 pick rising images; any other value, negative or above 3, shows the
		// full image.
		switch(md.ownerId){
		case 0:
			holder.signalView.setImageResource(R.drawable.wifi_00);
			break;
		case 1:
			holder.signalView.setImageResource(R.drawable.wifi_20);
			break;
		case 2:
			holder.signalView.setImageResource(R.drawable.wifi_40);
			break;
		case 3:
			holder.signalView.setImageResource(R.drawable.wifi_80);
			break;
		default:
			holder.signalView.setImageResource(R.drawable.wifi_full);
			break;
		}
		
        // Widgets carry the zone's min value instead of the position because positions shift when
        // the shown area changes. Tags and listeners are set again on every bind so a recycled row
        // never acts on its earlier zone.
        holder.armCheckBox.setTag(Integer.valueOf(md.getMinValue()));
        holder.audioCheckBox.setTag(Integer.valueOf(md.getMinValue()));
        
        holder.armCheckBox.setOnClickListener(new ArmStateClickListener(this)); 
        holder.audioCheckBox.setOnClickListener(new SoundClickListener(this)); 
        
        holder.iconView.setTag(Integer.valueOf(md.getMinValue()));        
        holder.iconView.setOnClickListener(new AlarmZoneIconClickListener(this)); 

        holder.sceneView.setTag(Integer.valueOf(md.getMinValue()));
		// Codes are not in numeric order: 0 and 7, 8, 9 give custom 1 to 4, and 1 gives custom 5.
		// A code not listed sets no text.
		switch(md.getAuxValue()) {
			case -1:    //null
	            holder.sceneView.setText(R.string.ifont_lv_sce_unset);		
				break;
			case 0:     //Custom mode 1
	            holder.sceneView.setText(R.string.ifont_lv_sce_cust1);	
				break;
			case 7:     //Custom mode 2
	            holder.sceneView.setText(R.string.ifont_lv_sce_cust2);	
				break;
			case 8:     //Custom mode 3
	            holder.sceneView.setText(R.string.ifont_lv_sce_cust3);	
				break;
			case 9:     //Custom mode 4
	            holder.sceneView.setText(R.string.ifont_lv_sce_cust4);	
				break;
			case 1:     //Custom mode 5
	            holder.sceneView.setText(R.string.ifont_lv_sce_cust5);	
				break;
			case 3:     //Arming mode
	            holder.sceneView.setText(R.string.ifont_lv_alarm_arm_out);	
				break;
			case 4:     //Disarmed mode
	            holder.sceneView.setText(R.string.ifont_lv_alarm_disarm);	
				break;
			case 10:     //All on mode
	            holder.sceneView.setText(R.string.ifont_lv_sce_allon);	
				break;
			case 11:     //All off mode
	            holder.sceneView.setText(R.string.ifont_lv_sce_alloff);	
				break;
		} 
        
        holder.sceneView.setOnClickListener(new SceneIconClickListener3(this)); 
        
		return convertView;
	}

	
}

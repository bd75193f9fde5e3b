/*
 * Backs an Android list of alarm zones. It filters the shared
 * ActivityLiveView_v3.currentDevice2.taskList by the device-type code given to the constructor,
 * and draws each matching DeviceSettings into a recycled row. getCount and getItem walk the list
 * with the same filter, so a row position counts only matching items, in list order. getView fills
 * a ZoneViewHolder and attaches new click listeners, which find the zone again by the getMinValue
 * number stored in each widget's tag. The listeners share state kept here: selectedZone,
 * selectedScene, sceneNames, currentHolder and the timePicker built by the two picker methods.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

class AlarmListAdapter extends BaseAdapter {
	
	/**
	 * Activity used by this adapter and its listeners for strings, dialogs and starting other
	 * activities.
	 */
	final ActivityLiveView_v3 liveView;
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * Zone found by the last icon, scene or value tap; each of those listeners sets it to null
	 * before searching.
	 */
	DeviceSettings selectedZone = null;
	/**
	 * An index into sceneNames, not a scene code; it stays -1 until a scene dialog has opened.
	 */
	int selectedScene = -1;
	/**
	 * Device-type code tested in getCount and getItem; a code with no case there matches nothing,
	 * so the list is empty.
	 */
	private int filterType = 100;
	
	String[] sceneNames = null;
	/**
	 * Holder of the row that getView bound most recently; DigitalConfirmListener writes new text
	 * into it.
	 */
	ZoneViewHolder currentHolder = null;
	/**
	 * Replaced on each createTempPicker or createHumidityPicker call; DigitalConfirmListener reads
	 * the chosen value from it.
	 */
	TimePickerView timePicker = null;	

	public AlarmListAdapter(ActivityLiveView_v3 lv, Context ctx, int type) {

		liveView = lv;
		context = ctx;
		filterType = type;
		inflater = LayoutInflater.from(ctx);
	}	
	
	/**
	 * Builds the temperature picker view. The stored temperature is passed unshifted, so
	 * DigitalConfirmListener compares and stores the picker value as it is. The view is inflated
	 * with the static ActivityLiveView_v3.instance, and the picker is given the screen height from
	 * TimeDisplayHelper.
	 */
	public View createTempPicker(int numPosition) {

		Context ctx = ActivityLiveView_v3.instance;
		LayoutInflater inflater = LayoutInflater.from(ctx);	
		View view = inflater.inflate(R.layout.timepicker, null);

		TimeDisplayHelper tdph = new TimeDisplayHelper(liveView);
		timePicker = new TimePickerView(view);
		timePicker.screenHeight = tdph.getScreenHeight();
		timePicker.setup(numPosition, "˚c", 0, 40);

		return view;
	}
	
	/**
	 * Like createTempPicker, but for humidity, and the value passed is lowered by 10. For example,
	 * a stored 45 % becomes picker value 35, and DigitalConfirmListener adds the 10 back.
	 */
	public View createHumidityPicker(int numPosition) {

		Context ctx = ActivityLiveView_v3.instance;
		LayoutInflater inflater = LayoutInflater.from(ctx);	
		View view = inflater.inflate(R.layout.timepicker, null);

		TimeDisplayHelper tdph = new TimeDisplayHelper(liveView);
		timePicker = new TimePickerView(view);
		timePicker.screenHeight = tdph.getScreenHeight();
		// humidity picker starts at 10 %
		timePicker.setup(numPosition-10, "%", 10, 90);

		return view;
	}	

	/**
	 * Counts the taskList items that pass filterType. Some filters also accept a second code: 18
	 * takes 110, 102 takes 180 and 120 takes 121. Returns 0 when no device is selected.
	 */
	public int getCount() {
		
		int count = 0;
		if (ActivityLiveView_v3.currentDevice2 != null) {
			for (DeviceSettings item : ActivityLiveView_v3.currentDevice2.taskList) {
				switch (filterType) {
					case 100: if (100 == item.getDeviceType()) count ++;
						break;
					case 18: if ((18 == item.getDeviceType()) ||
							(110 == item.getDeviceType())) count ++;
						break;
					case 102: if ((102 == item.getDeviceType()) ||
							(180 == item.getDeviceType())) count ++;
						break;
					case 101: if (101 == item.getDeviceType()) count ++;
						break;
					case 103: if (103 == item.getDeviceType()) count ++;
						break;
					case 104: if (104 == item.getDeviceType()) count ++;
						break;
					case 105: if (105 == item.getDeviceType()) count ++;
						break;
					case 106: if (106 == item.getDeviceType()) count ++;
						break;
					case 107: if (107 == item.getDeviceType()) count ++;
						break;   
					case 129: if (129 == item.getDeviceType()) count ++;
						break;
					case 120: if ((120 == item.getDeviceType()) || (121 == item.getDeviceType())) count ++;
						break;
					case 121: if (121 == item.getDeviceType()) count ++;
						break;

				}
			}
			
		}
		return count;
	}	

	/**
	 * Returns the position-th item that passes the same filter as getCount, counting matches only.
	 * For example, with filter 120 and types [120, 100, 121], position 1 is the 121 item. Returns
	 * null with no device or past the last match. This switch must stay in step with getCount's,
	 * or the list asks for rows that do not exist.
	 */
	public Object getItem(int position) {

		if (ActivityLiveView_v3.currentDevice2 == null)
			return null;

		int i = 0;

		for (DeviceSettings item : ActivityLiveView_v3.currentDevice2.taskList) {
			switch (filterType) {
				case 100: if (100 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 18: if ((18 == item.getDeviceType()) ||
							(110 == item.getDeviceType())) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 102: if ((102 == item.getDeviceType()) ||
							(180 == item.getDeviceType())) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 101: if (101 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 103: if (103 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 104: if (104 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 105: if (105 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 106: if (106 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 107: if (107 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 129: if (129 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 120: if ((120 == item.getDeviceType()) ||
							(121 == item.getDeviceType())) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
				case 121: if (121 == item.getDeviceType()) {
					if (position == i) {
						return item;
					} else
						i++;
				}
				break;
			}
		} // for

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Binds one zone row. It reuses the holder tagged on convertView when there is one, then sets
	 * the label, icons, check states and tags, and attaches new listeners on every call.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {

		ZoneViewHolder holder;
		DeviceSettings item = (DeviceSettings) getItem(position);

		if (convertView == null) {
			
			// A new row inflates the layout and keeps its widgets in a ZoneViewHolder through
			// setTag, so a recycled row skips those lookups.
			convertView = inflater.inflate(R.layout.lv_alarm_item_v4, null);
			holder = new ZoneViewHolder(this);
			
			holder.icon = (TextView) convertView.findViewById(R.id.item_icon);
			// The icon TextViews get ActivityMain.iconFont, so the ifont_ string resources set
			// below are drawn in that typeface.
			holder.icon.setTypeface(ActivityMain.iconFont);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.digitalView = (TextView) convertView.findViewById(R.id.item_digital);
			holder.signalIcon = (ImageView) convertView.findViewById(R.id.item_icon_signal);
			holder.powerIcon = (TextView) convertView.findViewById(R.id.item_icon_power);
			holder.powerIcon.setTypeface(ActivityMain.iconFont);			
			holder.sceneIcon = (TextView) convertView.findViewById(R.id.item_icon_scene);
			holder.sceneIcon.setTypeface(ActivityMain.iconFont);
			holder.armCheck = (CheckBox) convertView.findViewById(R.id.item_check_arm);
			holder.soundCheck = (CheckBox) convertView .findViewById(R.id.item_check_audio);
			
			convertView.setTag(holder);
		} else {
			holder = (ZoneViewHolder) convertView.getTag();
		}
		// Kept for DigitalConfirmListener; with recycling, this is the last row bound.
		this.currentHolder = holder;
		
		Log.i("ActivityLiveView_v3", "ListAdapter_Alarm getView threshold "+item.getDelay());		
		RelativeLayout rl_2nd = (RelativeLayout) convertView.findViewById(R.id.rl_2nd);
		// Label is the name, then in brackets the txt_zone_label text and the zone number. Types
		// 120 and 121 put the getDelay value and its unit first, e.g. delay 22 on type 120 gives
		// "[22˚c " + label + zone + "]".
		String zone = item.getName() + " [" +
			liveView.getString(R.string.txt_zone_label) +
			item.getMinValue() + "]";
		if (item.getDeviceType() == 120) {
			zone = item.getName() + " [" + item.getDelay() + "˚c " +
					liveView.getString(R.string.txt_zone_label) +
					item.getMinValue() + "]";
		}
		else if (item.getDeviceType() == 121) {
			zone = item.getName() + " [" + item.getDelay() + "% " +
					liveView.getString(R.string.txt_zone_label) +
					item.getMinValue() + "]";
		}

		holder.nameView.setText(zone);
		
		// Picks the type glyph; types that share a filter share a glyph, and 120, 121 and 123 all
		// use the temperature one. A type with no case keeps the icon text the reused row already
		// had.
		switch (item.getDeviceType()) {
		case 100:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_remote_s));
			break;
		case 18:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_doorbell_s));
			break;
		case 110:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_doorbell_s));
			break;
		case 102:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_pir_s));
			break;
		case 180:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_pir_s));
			break;
		case 101:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_doormagnetic_s));
			break;
		case 103:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_smoke_s));
			// For types 103, 104 and 107, typeA 1 hides the power icon; the visibility block
			// further down applies the same rule again and sets the final state.
			if (item.typeA == 1) {
				holder.powerIcon.setVisibility(View.INVISIBLE);
			}
			else {
				holder.powerIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 120:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_temp_s));
			break;
		case 121:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_temp_s));
			break;
		case 123:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_temp_s));
			break;
		case 104:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_gas_s));
			if (item.typeA == 1) {
				holder.powerIcon.setVisibility(View.INVISIBLE);
			}
			else {
				holder.powerIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 105:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_water_s));
			break;
		case 106:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_pm25_s));
			break;
		case 107:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_co_s));

			if (item.typeA == 1) {
				holder.powerIcon.setVisibility(View.INVISIBLE);
			}
			else {
				holder.powerIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 129:
			holder.icon.setText(liveView.getString(R.string.ifont_alm_oxygen_s));
			break;
		}
		
		
		holder.armCheck.setEnabled(true);
		// The arm box shows item.tag (non-zero means checked) and the sound box shows item.version
		// == 1; ArmCheckListener2 and SoundCheckListener2 write back those same fields.
		holder.armCheck.setChecked(item.tag != 0);
		boolean sound = item.version == 1;
		holder.soundCheck.setChecked(sound);
		// Every clickable widget carries the zone number as its tag, and the listeners search
		// taskList for that getMinValue instead of using the row position.
		holder.armCheck.setTag(item.getMinValue());
		holder.soundCheck.setTag(item.getMinValue());

		// Types 120, 121 and 123 show the getDelay number in place of the signal and power icons.
		if ((item.getDeviceType() == 120) ||	(item.getDeviceType() == 121) ||	(item.getDeviceType() == 123)) {
			holder.signalIcon.setVisibility(View.INVISIBLE);
			holder.powerIcon.setVisibility(View.INVISIBLE);
			holder.digitalView.setVisibility(View.VISIBLE);
			holder.digitalView.setText(Integer.toString(item.getDelay()));
			
		} else {
			holder.signalIcon.setVisibility(View.VISIBLE);
			holder.powerIcon.setVisibility((((item.getDeviceType() == 103) || (item.getDeviceType() == 104) ||
					(item.getDeviceType() == 107)) && (item.typeA == 1)) ? View.INVISIBLE : View.VISIBLE);
			holder.digitalView.setVisibility(View.INVISIBLE);
			// signal
			switch (item.ownerId) {
			case 0:
				holder.signalIcon.setImageResource(R.drawable.wifi_00);
				break;
			case 1:
				holder.signalIcon.setImageResource(R.drawable.wifi_20);
				break;
			case 2:
				holder.signalIcon.setImageResource(R.drawable.wifi_40);
				break;
			case 3:
				holder.signalIcon.setImageResource(R.drawable.wifi_80);
				break;
			default:
				holder.signalIcon.setImageResource(R.drawable.wifi_full);
				break;
			}
		}

		// A new listener object is made on each bind; each holds only the adapter, so the clicked
		// view's tag identifies the zone.
		holder.armCheck.setOnClickListener(new ArmCheckListener2(this));

		holder.soundCheck.setOnClickListener(new SoundCheckListener2(this));

		holder.sceneIcon.setTag(item.getMinValue());
		// Maps the zone's aux value, the scene code, to a glyph; codes with no case, such as 2, 5
		// or 6, keep the reused row's glyph.
		switch (item.getAuxValue()) {
		case 10:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_allon);
			break;
		case 11:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_alloff);
			break;
		case 9:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_cust4);
			break;
		case 8:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_cust3);
			break;
		case 7:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_cust2);
			break;
		case 1:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_cust5);
			break;
		case 0:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_cust1);
			break;
		case -1:
			holder.sceneIcon.setText(R.string.ifont_lv_sce_unset);
			break;
		case 4:
			holder.sceneIcon.setText(R.string.ifont_lv_alarm_disarm);
			break;
		case 3:
			holder.sceneIcon.setText(R.string.ifont_lv_alarm_arm_out);
			break;
		}		
		
		holder.sceneIcon.setOnClickListener(new SceneIconClickListener2(this));

		// The type icon opens the zone editor and the number view opens the value dialog; both
		// find the zone through this tag.
		holder.icon.setTag(item.getMinValue());
		holder.icon.setOnClickListener(new ZoneIconClickListener(this));
		
		holder.digitalView.setTag(item.getMinValue());
		holder.digitalView.setOnClickListener(new DigitalClickListener(this));

		return convertView;
	}			
}

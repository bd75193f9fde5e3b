/*
 * Feeds a list view with switch rows taken from the alarmList (mode 0) or the eventList (mode 1)
 * of the static ActivityLiveView_v3.currentDevice2. Those rows can be narrowed to entries whose
 * key equals pendingPageIndex. getCount and getItem apply the same filter to the same static
 * fields, read afresh on each call, so both agree on which entries exist and in what order.
 * getView inflates a row or recycles it through a ViewHolder4 tag and picks a group-switch or
 * single-switch layout by device type and counter. It then fills in the signal, scene and glyph
 * size, and attaches click listeners to views tagged with the device serial.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

/**
 * List view switch list adapter.
 * 开关列表适配器
 *
 */
class SwitchListAdapter3 extends BaseAdapter {
	/** Inflater for the list items */
	private LayoutInflater inflater = null;
	/** Live view activity 清单显示界面*/
	final ActivityLiveView_v3 liveView;
	int pendingScene = -1;
	int sceneIndex = -1;
	String[] sceneNames = null;
	/** list view mode 0: first device list 1: second device list 列表模式*/
	int mode = 0;
	Context context;

	/**
	 * The inflater comes from the given context, and mode is fixed here to pick the device list
	 * that every later call reads.
	 */
	public SwitchListAdapter3(ActivityLiveView_v3 _liveView, Context context,
			int mode_) {
		super();
		this.liveView = _liveView;
		this.context = context;
		this.mode = mode_;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		int count = 0;

		// With no current device the list is empty.
		if (ActivityLiveView_v3.currentDevice2 == null) {
			count = 0;
		} else if (ActivityLiveView_v3.defenseMode == 5
				&& ActivityLiveView_v3.pendingPageIndex >= 0) {
			// When defenseMode is 5 and pendingPageIndex is not negative, only entries whose key
			// equals it are counted; for example, keys [2, 5, 2] with index 2 give a count of 2.
			if (mode == 0) {
				for (DevicePacket tempDevice : ActivityLiveView_v3.currentDevice2.alarmList) {
					if (tempDevice.getKey() == ActivityLiveView_v3.pendingPageIndex)
						count++;
				}
			} else if (mode == 1) {
				for (DevicePacket tempDevice : ActivityLiveView_v3.currentDevice2.eventList) {
					if (tempDevice.getKey() == ActivityLiveView_v3.pendingPageIndex)
						count++;
				}
			}

		} else {
			// Otherwise every entry of the chosen list counts; a mode other than 0 or 1 leaves the
			// count at 0.
			if (mode == 0)
				count = ActivityLiveView_v3.currentDevice2.alarmList.size();
			else if (mode == 1)
				count = ActivityLiveView_v3.currentDevice2.eventList.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Null when there is no current device, matching the count of 0.
		if (ActivityLiveView_v3.currentDevice2 == null)
			return null;

		Object object = null;

		if (mode == 0) {
			if (ActivityLiveView_v3.defenseMode == 5
					&& ActivityLiveView_v3.pendingPageIndex >= 0) {
				// In the filtered walk, position counts only matching entries, so i advances only
				// on a match: with keys [2, 5, 2] and index 2, position 1 is the third entry. A
				// position past the last match leaves object null.
				int i = 0;
				for (DevicePacket tempDevice : ActivityLiveView_v3.currentDevice2.alarmList) {
					if (tempDevice.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						if (i == position) {
							object = tempDevice;
							break;
						}
						i++;
					}
				}
			} else {
				// Unfiltered, position indexes the list directly, so it must be below the size
				// getCount reported.
				object = ActivityLiveView_v3.currentDevice2.alarmList.get(position);
			}

		} else if (mode == 1) {
			if (ActivityLiveView_v3.defenseMode == 5
					&& ActivityLiveView_v3.pendingPageIndex >= 0) {
				// Same filtered walk as for mode 0, over eventList.
				int i = 0;
				for (DevicePacket tempDevice : ActivityLiveView_v3.currentDevice2.eventList) {
					if (tempDevice.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						if (i == position) {
							object = tempDevice;
							break;
						}
						i++;
					}
				}

			} else {
				object = ActivityLiveView_v3.currentDevice2.eventList.get(position);
			}

		}
		// A mode other than 0 or 1 returns null.
		return object;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(16)
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Get one item (device)
		final DevicePacket device = (DevicePacket) getItem(position);
		ViewHolder4 holder;

		// Reuse view if existed
		if (v == null) {
			// New row: the views are looked up once and kept in a ViewHolder4 set as the row's
			// tag, so a recycled row skips the lookups.
			v = inflater.inflate(R.layout.lv_switch_ctrl_item, null);
			holder = new ViewHolder4(this);
			holder.icon = (ImageView) v.findViewById(R.id.item_icon);
			holder.name = (TextView) v.findViewById(R.id.item_name);
			holder.name1 = (TextView) v.findViewById(R.id.item_name1);
			holder.powerOn = (TextView) v.findViewById(R.id.item_power_on);
			// The on/off and scene texts are glyphs, so they need the shared icon font.
			holder.powerOn.setTypeface(ActivityMain.iconFont);
			holder.powerOff = (TextView) v.findViewById(R.id.item_power_off);
			holder.powerOff.setTypeface(ActivityMain.iconFont);
			
			holder.signalIcon = (ImageView) v.findViewById(R.id.item_icon_signal);
			holder.timerIcon = (ImageView) v.findViewById(R.id.item_icon_time);
			holder.sceneOn = (TextView) v.findViewById(R.id.item_icon_scene_on);
			holder.sceneOn.setTypeface(ActivityMain.iconFont);
			holder.sceneOff = (TextView) v.findViewById(R.id.item_icon_scene_off);
			holder.sceneOff.setTypeface(ActivityMain.iconFont);
			
			RelativeLayout rl_seek_bar = ((RelativeLayout) v.findViewById(R.id.rl_lamp_item_seekbar));
			// The item layout may lack these views, so each is hidden only when it is found; this
			// adapter shows no slider and no adjust value.
			if(rl_seek_bar != null) {
				rl_seek_bar.setVisibility(View.GONE);
			}
			TextView tv_adj_value = ((TextView) v.findViewById(R.id.tv_adj_value));
			if(tv_adj_value != null) {
				tv_adj_value.setVisibility(View.GONE);
			}
			v.setTag(holder);
		} else {
			// Recycled row: every visibility and text below is set again, since the holder still
			// shows the previous device.
			holder = (ViewHolder4) v.getTag();
		}

		// Types 190, 191 and 192 use the group layout: name1 with the all-on and all-off buttons,
		// with the icon, name, scene and signal views hidden and the timer kept visible.
		if (device.getType() == 190 || device.getType() == 191 || device.getType() == 192) {
			holder.name1.setVisibility(View.VISIBLE);
			holder.powerOn.setVisibility(View.VISIBLE);
			holder.powerOff.setVisibility(View.VISIBLE);
			holder.powerOn.setText(R.string.ifont_lv_switch_all_on);
			holder.powerOff.setText(R.string.ifont_lv_switch_all_off);
			holder.name.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.sceneOn.setVisibility(View.INVISIBLE);
			holder.sceneOff.setVisibility(View.INVISIBLE);
			holder.signalIcon.setVisibility(View.INVISIBLE);
			holder.timerIcon.setVisibility(View.VISIBLE);

			holder.icon.setImageResource(R.drawable.switch_off);
			holder.name1.setText(device.getName());
		} else if (device.getType() == 7
				&& (device.getCounter() == 100 || device.getCounter() == 101
						|| device.getCounter() == 102
						|| device.getCounter() == 103
						|| device.getCounter() == 104
						|| device.getCounter() == 105
						|| device.getCounter() == 106
						|| device.getCounter() == 107
						|| device.getCounter() == 108
						|| device.getCounter() == 109
						|| device.getCounter() == 110 || device.getCounter() == 111)) {
			// Type 7 with a counter from 100 to 111 uses the same layout, but with the selected
			// and unselected switch glyphs.
			holder.name1.setVisibility(View.VISIBLE);
			holder.powerOn.setVisibility(View.VISIBLE);
			holder.powerOff.setVisibility(View.VISIBLE);
			holder.powerOn.setText(R.string.ifont_lv_switch_selected);
			holder.powerOff.setText(R.string.ifont_lv_switch);
			holder.name.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.sceneOn.setVisibility(View.INVISIBLE);
			holder.sceneOff.setVisibility(View.INVISIBLE);
			holder.signalIcon.setVisibility(View.INVISIBLE);
			holder.timerIcon.setVisibility(View.VISIBLE);
			holder.name1.setText(device.getName());
		} else {
			// Any other device gets the single-switch layout, with the name, on/off image, scene,
			// signal and timer views shown and the group views hidden.
			holder.name1.setVisibility(View.INVISIBLE);
			holder.powerOn.setVisibility(View.INVISIBLE);
			holder.powerOff.setVisibility(View.INVISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.sceneOn.setVisibility(View.VISIBLE);
			holder.sceneOff.setVisibility(View.VISIBLE);			
			holder.signalIcon.setVisibility(View.VISIBLE);
			holder.timerIcon.setVisibility(View.VISIBLE);
			holder.name.setText(device.getName());

			// Checksum 1 with a nonzero lastKey shows the on image; any other value shows the off
			// image.
			if (device.getChecksum() != 1 || device.getLastKey() == 0) {
				holder.icon.setImageResource(R.drawable.sw_off);
			} else if (device.getChecksum() == 1) {
				holder.icon.setImageResource(R.drawable.sw_on);
			}
		}

		/* Process signal. */
		switch (device.getLastKey()) {
		// lastKey picks the signal image: 0, 1, 2 and 3 give wifi_00, wifi_20, wifi_40 and
		// wifi_80, and any other value, for example 7 or -1, gives wifi_full.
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

		/* Process scene. */
		if (device.isHeating()) {
			// While isHeating holds, alarmValue picks the on-scene glyph; for example, 10 gives
			// the all-on glyph and -1 the unset glyph. Without heating, the unset glyph is shown.
			switch (device.getAlarmValue()) {
			case -1: holder.sceneOn.setText(R.string.ifont_lv_sce_unset); break;
			case 4: holder.sceneOn.setText(R.string.ifont_lv_alarm_disarm); break;
			case 3: holder.sceneOn.setText(R.string.ifont_lv_alarm_arm_out); break;				
			case 0: holder.sceneOn.setText(R.string.ifont_lv_sce_cust1); break;
			case 7: holder.sceneOn.setText(R.string.ifont_lv_sce_cust2); break;
			case 8: holder.sceneOn.setText(R.string.ifont_lv_sce_cust3); break;
			case 9: holder.sceneOn.setText(R.string.ifont_lv_sce_cust4); break;
			case 1: holder.sceneOn.setText(R.string.ifont_lv_sce_cust5); break;

			case 10: holder.sceneOn.setText(R.string.ifont_lv_sce_allon); break;
			case 11: holder.sceneOn.setText(R.string.ifont_lv_sce_alloff); break;

			}
		} else {
			holder.sceneOn.setText(R.string.ifont_lv_sce_unset);
		}

		if (device.isCooling()) {
			// isCooling and alarmLevel choose the off-scene glyph from the same table.
			switch (device.getAlarmLevel()) {
			case -1: holder.sceneOff.setText(R.string.ifont_lv_sce_unset); break;
			case 4: holder.sceneOff.setText(R.string.ifont_lv_alarm_disarm); break;
			case 3: holder.sceneOff.setText(R.string.ifont_lv_alarm_arm_out); break;
			case 0: holder.sceneOff.setText(R.string.ifont_lv_sce_cust1); break;
			case 7: holder.sceneOff.setText(R.string.ifont_lv_sce_cust2); break;
			case 8: holder.sceneOff.setText(R.string.ifont_lv_sce_cust3); break;
			case 9: holder.sceneOff.setText(R.string.ifont_lv_sce_cust4); break;
			case 1: holder.sceneOff.setText(R.string.ifont_lv_sce_cust5); break;
			
			case 10: holder.sceneOff.setText(R.string.ifont_lv_sce_allon); break;
			case 11: holder.sceneOff.setText(R.string.ifont_lv_sce_alloff); break;
			}
		} else {
			holder.sceneOff.setText(R.string.ifont_lv_sce_unset);
		}

		/* Process icon font size. */
		if (ActivityMain.screenWidth < 720) {
			// The glyph size in pixels steps with ActivityMain.screenWidth: below 720 it is 50,
			// from 720 to 1079 it is 70, and from 1080 up it is 100; for example, a width of 800
			// gives 70.
			holder.sceneOn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f);
			holder.sceneOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f);
		} else if (ActivityMain.screenWidth < 1080) {
			holder.sceneOn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70f);	
			holder.sceneOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70f);	
		} else {
			holder.sceneOn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100f);	
			holder.sceneOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100f);	
		}
		
		/* Process scene buttons. */
		holder.sceneOn.setTag(device.getSerial());
		holder.sceneOff.setTag(device.getSerial());
		// Each bind attaches new listeners, replacing those of a recycled row; the scene listeners
		// get the device itself, while the others get only this adapter, with the serial left on
		// the view's tag.
		holder.sceneOn.setOnClickListener(new OnSceneClickListener(this, device));
		holder.sceneOff.setOnClickListener(new OffSceneClickListener(this, device));

		/* Process on/off button. */
		holder.icon.setTag(device.getSerial());
		holder.icon.setOnLongClickListener(new SwitchLongClickListener(this));
		holder.icon.setOnClickListener(new SwitchClickListener3(this));

		/* Process operate on/off button. */
		holder.powerOn.setTag(device.getSerial());
		holder.powerOn.setOnClickListener(new SwitchOnClickListener(this));

		holder.powerOff.setTag(device.getSerial());
		holder.powerOff.setOnClickListener(new SwitchOffClickListener(this));

		/* Process timer button. */
		holder.timerIcon.setImageResource(R.drawable.timer);
		holder.timerIcon.setTag(device.getSerial());
		holder.timerIcon.setOnClickListener(new DeviceEditClickListener(this));
		return v;
	}
}

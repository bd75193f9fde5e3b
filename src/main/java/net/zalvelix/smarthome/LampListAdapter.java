/*
 * Feeds the lamp list from the current device's wifiList. getCount and getItem decide which lamps
 * appear. getView inflates or reuses a row, fills in its name, signal icon, speed label and
 * brightness bar, and tags every clickable view with the lamp serial so each listener can find its
 * lamp again. All list data comes from static fields of ActivityLiveView_v3, so a null
 * currentDevice2 gives an empty list.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Iterator;

class LampListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater = null;
	int selectedIndex = -1;
	int pendingIndex = -1;
	/**
	 * Speed being chosen in the auto-speed dialog. AutoSpeedClickListener seeds it from the lamp,
	 * and AutoSpeedChoiceListener overwrites it on each row tap.
	 */
	int speedValue = 0;
	private boolean suppressClick = false;
	/**
	 * Lamp that the auto-speed dialog acts on; AutoSpeedClickListener resets it to null before
	 * each lookup.
	 */
	com.p2p.frame.DevicePacket selectedItem = null;
	private View.OnClickListener timeIconListener = new TimeIconClickListener(this);
	final ActivityLiveView_v3 activity;

	public LampListAdapter(ActivityLiveView_v3 activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int count = 0;
		if(ActivityLiveView_v3.currentDevice2 != null) {
			// in view mode 5 only the lamps matching the filter are listed
			if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
				// Counts the lamps whose getKey equals pendingPageIndex; for example, keys 2, 5, 2
				// with pendingPageIndex 2 give a count of 2.
				int matching = 0;
				Iterator iterator = ActivityLiveView_v3.currentDevice2.wifiList.iterator();

				while(iterator.hasNext()) {
					com.p2p.frame.DevicePacket packet = (com.p2p.frame.DevicePacket)iterator.next();
					if(packet.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						++matching;
					}
				}

				count = matching;
			} else {
				count = ActivityLiveView_v3.currentDevice2.wifiList.size();
			}
		}

		return count;
	}

	public Object getItem(int position) {
		Object item;
		if(ActivityLiveView_v3.currentDevice2 == null) {
			item = null;
		} else if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
			// Walks wifiList, counting matching lamps until it reaches the position-th one. For
			// example, keys 2, 5, 2 with pendingPageIndex 2 and position 1 return the third lamp.
			int matching = 0;
			Iterator iterator = ActivityLiveView_v3.currentDevice2.wifiList.iterator();

			while(true) {
				if(!iterator.hasNext()) {
					item = null;
					break;
				}

				com.p2p.frame.DevicePacket packet = (com.p2p.frame.DevicePacket)iterator.next();
				if(packet.getKey() == ActivityLiveView_v3.pendingPageIndex) {
					if(matching == position) {
						item = packet;
						break;
					}

					++matching;
				} else {
					item = packet;
				}
			}
		} else {
			ActivityLiveView_v3.currentDevice2.wifiList.get(position);
			item = ActivityLiveView_v3.currentDevice2.wifiList.get(position);
		}

		return item;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public android.view.View getView(int position, View convertView, ViewGroup parent) {
		// position must lie within getCount so that a lamp comes back, because the row is filled
		// from it directly.
		final com.p2p.frame.DevicePacket item = (com.p2p.frame.DevicePacket)this.getItem(position);
		LampViewHolder holder;
		// A fresh row is inflated and its views are cached in a LampViewHolder set as the row tag.
		// A recycled row reuses that holder, so every per-lamp value below is set again on each
		// call.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.ipc_liveview_color_lamp_item2, (ViewGroup)null);
			holder = new LampViewHolder(this);
			holder.stateIcon = (ImageView)convertView.findViewById(R.id.item_on);
			holder.colorIcon = (ImageView)convertView.findViewById(R.id.item_off);
			holder.timerIcon = (ImageView)convertView.findViewById(R.id.item_adjust_clr);
			holder.nameLabel = (TextView)convertView.findViewById(R.id.item_name);
			holder.brightnessBar = (SeekBar)convertView.findViewById(R.id.seekbar);
			holder.seekBarLayout = (RelativeLayout)convertView.findViewById(R.id.rl_lamp_item_seekbar);
			holder.wifiIcon = (ImageView)convertView.findViewById(R.id.item_icon_time);
			holder.sceneIcon = (ImageView)convertView.findViewById(R.id.item_icon_signal);
			TextView sceneLabel = (TextView)convertView.findViewById(R.id.item_icon_scene_on);
			// Both scene labels are hidden in this row.
			sceneLabel.setVisibility(View.GONE);
			sceneLabel = (TextView)convertView.findViewById(R.id.item_icon_scene_off);
			sceneLabel.setVisibility(View.GONE);
			// The auto start and stop labels use the icon font, so their text draws as glyphs.
			holder.sceneOnLabel = (TextView)convertView.findViewById(R.id.tv_auto_start);
			holder.sceneOnLabel.setTypeface(ActivityMain.iconFont);
			holder.sceneOffLabel = (TextView)convertView.findViewById(R.id.tv_auto_stop);
			holder.sceneOffLabel.setTypeface(ActivityMain.iconFont);
			holder.adjustValueLabel = (TextView)convertView.findViewById(R.id.tv_auto_speed_value);
			convertView.setTag(holder);
		} else {
			holder = (LampViewHolder)convertView.getTag();
		}

		holder.nameLabel.setText(item.getName());
		// getLastKey values 0 to 3 pick a stepped signal icon; any other value, including a
		// negative one, shows full signal.
		switch(item.getLastKey()) {
		case 0:
			holder.sceneIcon.setImageResource(R.drawable.wifi_00);
			break;
		case 1:
			holder.sceneIcon.setImageResource(R.drawable.wifi_20);
			break;
		case 2:
			holder.sceneIcon.setImageResource(R.drawable.wifi_40);
			break;
		case 3:
			holder.sceneIcon.setImageResource(R.drawable.wifi_80);
			break;
		default:
			holder.sceneIcon.setImageResource(R.drawable.wifi_full);
		}

		// Masking keeps the value in 0..255 to match the bar's maximum of 255; a value of -1 reads
		// as 255.
		int brightness = item.heatLevel & 255;
		if(brightness < 0) {
			brightness = 0;
		}

		// Same 1..4 rule as AutoSpeedClickListener: a raw speed of 0 or 7 is shown as 1.
		int rawSpeed = item.getWeight(0) & 255;
		int speed = 1;
		if(rawSpeed >= 1 && rawSpeed <= 4) {
			speed = rawSpeed;
		}

		holder.adjustValueLabel.setText(Integer.toString(speed));
		// Each clickable view carries the lamp serial, which its listener uses to find the lamp
		// again in wifiList.
		holder.timerIcon.setTag(Integer.valueOf(item.getSerial()));
		holder.stateIcon.setTag(Integer.valueOf(item.getSerial()));
		holder.colorIcon.setTag(Integer.valueOf(item.getSerial()));
		holder.sceneOnLabel.setTag(Integer.valueOf(item.getSerial()));
		holder.sceneOffLabel.setTag(Integer.valueOf(item.getSerial()));
		holder.adjustValueLabel.setTag(Integer.valueOf(item.getSerial()));
		holder.brightnessBar.setEnabled(true);
		holder.brightnessBar.setMax(255);
		holder.brightnessBar.setProgress(brightness);
		holder.brightnessBar.setTag(Integer.valueOf(item.getSerial()));
		// Listeners are created anew on every bind, so a recycled row never keeps the previous
		// lamp's handlers; the seek-bar listener gets the lamp object itself.
		holder.timerIcon.setOnClickListener(new ColorClickListener(this));
		holder.stateIcon.setOnClickListener(new IconOnClickListener(this));
		holder.colorIcon.setOnClickListener(new IconOffClickListener(this));
		holder.sceneOnLabel.setOnClickListener(new AutoStartClickListener(this));
		holder.sceneOffLabel.setOnClickListener(new AutoStopClickListener(this));
		holder.adjustValueLabel.setOnClickListener(new AutoSpeedClickListener(this, holder));
		holder.brightnessBar.setOnSeekBarChangeListener(new ColorAdjustSeekBarListener(this, item));
		// The view held as wifiIcon shows the timer image and uses the shared timer listener;
		// signal strength goes to sceneIcon above.
		holder.wifiIcon.setImageResource(R.drawable.timer);
		holder.wifiIcon.setTag(Integer.valueOf(item.getSerial()));
		holder.wifiIcon.setOnClickListener(this.timeIconListener);
		return convertView;
	}
}

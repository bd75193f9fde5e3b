/*
 * Feeds the lamp list from the current device's cameraList, binding each DevicePacket to a row
 * with a name, a signal icon, an on/off icon and, for types 16 and 22, a 0..255 seek bar and a
 * timer listener. When defenseMode is 5 and pendingPageIndex is set, getCount and getItem both
 * narrow the list to packets whose key equals that index. Row controls are tagged with the packet
 * serial, and the listeners look the packet up again by serial when they fire.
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

import com.p2p.frame.DevicePacket;

class LampListAdapter2 extends BaseAdapter {
	final ActivityLiveView_v3 owner;
	
	Context context;
	private LayoutInflater inflater = null;
 
	/**
	 * This drag state is shared by every row's LampSeekBarListener. At -1, flux stays 0 during a
	 * drag, so nothing is sent mid-drag until a release has set lastSentValue.
	 */
	int lastSentValue = -1;
	int currentValue = -1;
	private boolean bANDRO = false;
	
	/**
	 * One timer listener serves all rows; it finds the lamp from the icon's serial tag.
	 */
	private View.OnClickListener mTimerClickListener = new LampTimerClickListener(this);

	public LampListAdapter2(ActivityLiveView_v3 o, Context c) {
		owner =o;
		context = c;
		 
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int count = 0;

		if (ActivityLiveView_v3.currentDevice2!=null){
			if (ActivityLiveView_v3.defenseMode==5 && ActivityLiveView_v3.pendingPageIndex>=0){
				for(DevicePacket p: ActivityLiveView_v3.currentDevice2.cameraList){
					if (p.getKey() == ActivityLiveView_v3.pendingPageIndex)
						count ++;
				}
			}	
			else
				count = ActivityLiveView_v3.currentDevice2.cameraList.size();
		}
		return count;
	}

	public Object getItem(int key) {
		DevicePacket packet = null;
		
		if (ActivityLiveView_v3.currentDevice2==null)
			return null;
		else if (ActivityLiveView_v3.defenseMode==5 && ActivityLiveView_v3.pendingPageIndex>=0){
			int c = 0;
			for(DevicePacket p: ActivityLiveView_v3.currentDevice2.cameraList){
				if (p.getKey() == ActivityLiveView_v3.pendingPageIndex){
					if (c == key)
						return p;
					c ++;
				}
			}
			return null;
		}
		else{
			DevicePacket p = ActivityLiveView_v3.currentDevice2.cameraList.get(key);
			packet = ActivityLiveView_v3.currentDevice2.cameraList.get(key);
		}

		return packet;
	}

	public long getItemId(int key) {
		return 0;
	}

	public View getView(int key, View convertView, ViewGroup parent) {
		DevicePacket item =  (DevicePacket)getItem(key);
		LampViewHolder2 holder;
		// A recycled row reuses its cached holder, so every visibility below must be set again on
		// each bind or a previous lamp's state would show.
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.liveview_ctrl_lamp_item, null);
			holder = new LampViewHolder2(this);
			
			holder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.item_name);
			holder.seekBar = (SeekBar)convertView.findViewById(R.id.seekbar);
			holder.valueView = (TextView)convertView.findViewById(R.id.tv_adj_value);
			holder.seekBarLayout = (RelativeLayout)convertView.findViewById(R.id.rl_lamp_item_seekbar);
			holder.timeIconView = (ImageView)convertView.findViewById(R.id.item_icon_time);
			holder.signalView = (ImageView)convertView.findViewById(R.id.item_icon_signal);
			
			TextView textView1 = (TextView)convertView.findViewById(R.id.item_icon_scene_on);
			TextView textView2 = (TextView)convertView.findViewById(R.id.item_icon_scene_off);
			textView1.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (LampViewHolder2)convertView.getTag();
		}
		
		// Type 192 hides the seek bar and makes the signal and timer icons invisible. Types 16 and
		// 22 show everything. Other types hide only the seek bar.
		if (item.getType()==192) {
			holder.seekBarLayout.setVisibility(View.GONE);
			holder.signalView.setVisibility(View.INVISIBLE);
			holder.timeIconView.setVisibility(View.INVISIBLE);
		}
		else if (item.getType()==16 || item.getType() == 22) { 
			holder.seekBarLayout.setVisibility(View.VISIBLE);
			holder.seekBar.setVisibility(View.VISIBLE);
			holder.valueView.setVisibility(View.VISIBLE);
			holder.signalView.setVisibility(View.VISIBLE);
			holder.timeIconView.setVisibility(View.VISIBLE);
		}
		else {
			holder.seekBarLayout.setVisibility(View.GONE);
			holder.signalView.setVisibility(View.VISIBLE);
			holder.timeIconView.setVisibility(View.VISIBLE);
		}

		holder.nameView.setText(item.getName());
		
		// Last keys 0 to 3 pick the wifi_00, 20, 40 and 80 icons, and any other value picks
		// wifi_full.
		switch (item.getLastKey()){
			case 1:
				holder.signalView.setImageResource(R.drawable.wifi_20);
				break;
				
			case 2:
				holder.signalView.setImageResource(R.drawable.wifi_40);
				break;
				
			case 3:
				holder.signalView.setImageResource(R.drawable.wifi_80);
				break;
				
			case 0:
				holder.signalView.setImageResource(R.drawable.wifi_00);
				break;
				
			default:
				holder.signalView.setImageResource(R.drawable.wifi_full);
				break;
		}

		//set icon color and icon to on/off intially
		int brightness = item.getChecksum() & 0xff;

		if (brightness<0)
			brightness = 0;

		if (item.getType() == 192){
			if (brightness==0) {
				// bg color
				owner.getResources().getDrawable(R.drawable.switch_background);
				// image
				holder.iconView.setImageResource(R.drawable.adjlight_off);
			}
			else {
				// bg color
				owner.getResources().getDrawable(R.drawable.switch_background2);
				// image
				holder.iconView.setImageResource(R.drawable.adjlight_on);
			}
		}
		else {
			// A last key of 0 also shows a non-192 lamp as off and forces brightness to 0, so the
			// seek bar and value read 0.
			if (brightness==0 || item.getLastKey()==0){
				// bg color
				owner.getResources().getDrawable(R.drawable.switch_background);
				// image
				holder.iconView.setImageResource(R.drawable.adjlight_off);

				brightness = 0;
			}
			else{
				// bg color
				owner.getResources().getDrawable(R.drawable.switch_background2);
				// image
				holder.iconView.setImageResource(R.drawable.adjlight_on);
			}
		}

		holder.iconView.setTag(item.getSerial()); 
		holder.iconView.setOnClickListener(new LampToggleListener(this));		
		
		// Each bind attaches a new seek bar listener tied to this holder and item, so value text
		// updates land on the current row.
		if (item.getType() == 16 || item.getType() == 22){
			holder.seekBarLayout.setVisibility(View.VISIBLE);
			holder.valueView.setVisibility(View.VISIBLE);
			holder.seekBar.setEnabled(true);
			holder.seekBar.setMax(255);
			holder.seekBar.setProgress(brightness);
			holder.seekBar.setTag(item.getSerial()); 
			
			String b = String.format("%d", brightness);
			holder.valueView.setText(b);
			
			holder.seekBar.setOnSeekBarChangeListener(new LampSeekBarListener(this, holder, item));
			// == timer control ==========
			holder.timeIconView.setImageResource(R.drawable.timer);
			holder.timeIconView.setTag(item.getSerial());
			holder.timeIconView.setOnClickListener(mTimerClickListener);
		}
		
		return convertView;
	}
}

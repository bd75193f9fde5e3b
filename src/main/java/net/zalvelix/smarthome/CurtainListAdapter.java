/*
 * Supplies ListView rows for the current device's curtain-style packets, reading roomList,
 * presetList or fileList according to listType. getCount and getItem share one selection rule, so
 * positions stay aligned. In defense mode 5 with a non-negative pendingPageIndex, only packets
 * whose key equals that index are listed; otherwise the whole list is. getView binds a packet to a
 * possibly recycled row, tags its buttons with the serial and routes taps to three listeners built
 * from this adapter. Those duration listeners read listType and context back from here when they
 * save a pick.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

class CurtainListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater = null;
	/**
	 * Every lookup and both duration listeners branch on this; any other value gives an empty
	 * list.
	 */
	public int listType = 8;	// 8: curtain, 27: curtain roll door, 30: shrink door
	final public CurtainHolder placeholder = null;
    /**
     * Created once per adapter and shared by all rows, so per-row data reaches them only through
     * the view tags set in getView.
     */
    private View.OnClickListener openDurationListener = new OpenDurationClickListener(this);
    private View.OnClickListener closeDurationListener = new CloseDurationClickListener(this);
	private View.OnClickListener actionListener = new CurtainClickListener4(this);
	final ActivityLiveView_v3 activity;

	public CurtainListAdapter(ActivityLiveView_v3 activityLiveView_v3, Context c) {
		activity = activityLiveView_v3;
		context = c;
		inflater = LayoutInflater.from(c);
	}
	

	@Override
	public int getCount() {
		// Returns 0 without a current device or with an unknown listType. In filtered mode it
		// counts matches: keys [2,1,2] with pendingPageIndex 2 give 2.
		int n = 0;
		if (ActivityLiveView_v3.currentDevice2 == null) return 0;
		if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
			if (listType == 8) {
				for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.roomList) {
					if (devpkt.getKey() == ActivityLiveView_v3.pendingPageIndex) n++;
				}
			} else if (listType == 27) {	// curtain_roll
				for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.presetList) {
					if (devpkt.getKey() == ActivityLiveView_v3.pendingPageIndex) n++;
				}
			} else if (listType == 30) {
				for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.fileList) {
					if (devpkt.getKey() == ActivityLiveView_v3.pendingPageIndex) n++;
				}
			}
		} else {
			if (listType == 8) {
				n = ActivityLiveView_v3.currentDevice2.roomList.size();
			} else if (listType == 27) {
				n = ActivityLiveView_v3.currentDevice2.presetList.size();
			} else if (listType == 30) {
				n = ActivityLiveView_v3.currentDevice2.fileList.size();
			}
		}
		return n;
	}

	@Override
	public Object getItem(int position) {
		if (ActivityLiveView_v3.currentDevice2 == null) return null;
		// Returns the position-th packet whose key matches, in list order. With keys [2,1,2] and
		// index 2, position 1 is the third packet; a position past the last match gives null.
		if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
			int n = 0;
			if (listType == 8) {
				for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.roomList) {
					if (devpkt.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						// The post-increment compares the match count before adding one, so the
						// first match is position 0.
						if (n++ != position ) continue;
						return devpkt;
					}
				}
			} else if (listType == 27) {	// curtain_roll
				for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.presetList) {
					if (devpkt.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						if (n++ != position) continue;
						return devpkt;
					}
				}
			} else if (listType == 30) {
				for (DevicePacket devpkt : ActivityLiveView_v3.currentDevice2.fileList) {
					if (devpkt.getKey() == ActivityLiveView_v3.pendingPageIndex) {
						if (n++ != position) continue;
						return devpkt;							
					}
				}
			}
			return null;
		}
		// Unfiltered positions are passed straight to the list's get.
		if (listType == 8) {
			return ActivityLiveView_v3.currentDevice2.roomList.get(position);
		} else if (listType == 27) {	// curtain_roll
			return ActivityLiveView_v3.currentDevice2.presetList.get(position);
		} else if (listType == 30) {	// shrink_door
			return ActivityLiveView_v3.currentDevice2.fileList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever filtering or the lists change.
		return position;
	}


	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// Uses the same filtered rule as getCount, so position must be below getCount().
		DevicePacket devpkt = (DevicePacket) getItem(position);
		CurtainHolder curtainHolder;
		// Views, typefaces, listeners and the hidden controls for types 27 and 30 are set up only
		// when a row is inflated. A recycled row keeps what was set then.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.curtain_v3, null);
			curtainHolder = new CurtainHolder(this);
			
			curtainHolder.nameView = (TextView) contentView.findViewById(R.id.name);
			curtainHolder.icon1View = (TextView) contentView.findViewById(R.id.tv_item_icon1);
			curtainHolder.icon1View.setTypeface(ActivityMain.iconFont);
			curtainHolder.icon2View = (TextView) contentView.findViewById(R.id.tv_item_icon2);
			curtainHolder.icon2View.setTypeface(ActivityMain.iconFont);

			curtainHolder.openView1 = (TextView) contentView.findViewById(R.id.tv_curtain_open1);
			curtainHolder.openView1.setTypeface(ActivityMain.iconFont);
			curtainHolder.openView2 = (TextView) contentView.findViewById(R.id.tv_curtain_open2);
			curtainHolder.openView2.setTypeface(ActivityMain.iconFont);
			curtainHolder.closeView1 = (TextView) contentView.findViewById(R.id.tv_curtain_close1);
			curtainHolder.closeView1.setTypeface(ActivityMain.iconFont);
			curtainHolder.closeView2 = (TextView) contentView.findViewById(R.id.tv_curtain_close2);
			curtainHolder.closeView2.setTypeface(ActivityMain.iconFont);
			curtainHolder.stopView1 = (TextView) contentView.findViewById(R.id.tv_curtain_stop1);
			curtainHolder.stopView1.setTypeface(ActivityMain.iconFont);
			curtainHolder.stopView2 = (TextView) contentView.findViewById(R.id.tv_curtain_stop2);
			curtainHolder.stopView2.setTypeface(ActivityMain.iconFont);
			curtainHolder.duration1View = (TextView) contentView.findViewById(R.id.tv_curt_duration1);
			curtainHolder.duration2View = (TextView) contentView.findViewById(R.id.tv_curt_duration2);
			curtainHolder.secondView = (LinearLayout) contentView.findViewById(R.id.secondView);
			curtainHolder.signalIcon = (ImageView) contentView.findViewById(R.id.item_icon_signal);
			curtainHolder.timeIcon = (ImageView) contentView.findViewById(R.id.item_icon_time);
			
	        curtainHolder.openView1.setOnClickListener(actionListener);
	        curtainHolder.openView2.setOnClickListener(actionListener);
	        curtainHolder.closeView1.setOnClickListener(actionListener);
	        curtainHolder.closeView2.setOnClickListener(actionListener);
	        curtainHolder.stopView1.setOnClickListener(actionListener);
	        curtainHolder.stopView2.setOnClickListener(actionListener);
	        
	        curtainHolder.duration1View.setOnClickListener(openDurationListener);
	        curtainHolder.duration2View.setOnClickListener(closeDurationListener);
	        curtainHolder.timeIcon.setOnClickListener(actionListener);
	        
	        if (listType == 27 || listType == 30) {
	        	curtainHolder.timeIcon.setVisibility(View.INVISIBLE);
	        	curtainHolder.duration1View.setVisibility(View.INVISIBLE);
	        	curtainHolder.duration2View.setVisibility(View.INVISIBLE);
	        }

			contentView.setTag(curtainHolder);
		} else {
			curtainHolder = (CurtainHolder) contentView.getTag();
		}
		contentView.getLayoutParams();
		
		// Only the first set of controls is shown. The second set and its container are hidden on
		// every bind.
		curtainHolder.openView2.setVisibility(View.GONE);
		curtainHolder.stopView2.setVisibility(View.GONE);
		curtainHolder.closeView2.setVisibility(View.GONE);
		curtainHolder.secondView.setVisibility(View.GONE);
        curtainHolder.duration2View.setVisibility(View.GONE);
        curtainHolder.icon2View.setVisibility(View.GONE);
		// The signal icon is hidden for modes 0, 1 and 4 and shown for any other mode.
		if (devpkt.getMode() == 1 || devpkt.getMode() == 0 || devpkt.getMode() == 4) {
			curtainHolder.signalIcon.setVisibility(View.INVISIBLE);
		} else {
			curtainHolder.signalIcon.setVisibility(View.VISIBLE);
		}
		
		// For type 27 the counter decides close visibility: 0 shows it, 1 hides it, and any other
		// value leaves the recycled row's state. Type 30 always shows it, and type 8 never changes
		// it here.
		if (listType == 27) {
			if (devpkt.getCounter() == 0) {
				curtainHolder.closeView1.setVisibility(View.VISIBLE);
			} else if (devpkt.getCounter() == 1) {
				curtainHolder.closeView1.setVisibility(View.GONE);
			}
		} else if (listType == 30) {
			curtainHolder.closeView1.setVisibility(View.VISIBLE);
		}
		// The counter is logged as its low byte, 0 to 255.
		Log.i("ActivityLiveView_v3", "Curtain|Curtain_Roll getView id " + devpkt.getSerial() + ", subType " + (devpkt.getCounter() & 0xFF));
		// Icon text sizes are raw pixels chosen by screen width: below 720 gives 50, below 1080
		// gives 70, and 1080 or wider gives 100.
		if (ActivityMain.screenWidth < 720) {
			
			curtainHolder.openView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.openView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.closeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.closeView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.stopView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.stopView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.icon1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
			curtainHolder.icon2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
		} else if (ActivityMain.screenWidth < 1080) {
			curtainHolder.openView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.openView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.closeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.closeView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.stopView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.stopView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.icon1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
			curtainHolder.icon2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
		} else {
			curtainHolder.openView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.openView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.closeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.closeView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.stopView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.stopView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.icon1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
			curtainHolder.icon2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
		}
		curtainHolder.nameView.setText(devpkt.getName());
		contentView.setTag(curtainHolder);
		
		// Each button carries the serial under the tag_dev_id key. The open and close buttons also
		// carry their row's icon view under tag_curtain_icon, so the shared listener gets both
		// from the clicked view.
		curtainHolder.openView1.setTag(R.id.tag_dev_id, devpkt.getSerial());
		curtainHolder.openView1.setTag(R.id.tag_curtain_icon, curtainHolder.icon1View);
		curtainHolder.openView1.setTypeface(ActivityMain.iconFont);
		curtainHolder.openView2.setTag(R.id.tag_dev_id, devpkt.getSerial());
		curtainHolder.openView2.setTag(R.id.tag_curtain_icon, curtainHolder.icon2View);
		curtainHolder.openView2.setTypeface(ActivityMain.iconFont);
		curtainHolder.closeView1.setTag(R.id.tag_dev_id, devpkt.getSerial());
		curtainHolder.closeView1.setTag(R.id.tag_curtain_icon, curtainHolder.icon1View);
		curtainHolder.closeView1.setTypeface(ActivityMain.iconFont);
		curtainHolder.closeView2.setTag(R.id.tag_dev_id, devpkt.getSerial());
		curtainHolder.closeView2.setTag(R.id.tag_curtain_icon, curtainHolder.icon2View);
		curtainHolder.closeView2.setTypeface(ActivityMain.iconFont);
		curtainHolder.stopView1.setTag(R.id.tag_dev_id, devpkt.getSerial());
		curtainHolder.stopView1.setTypeface(ActivityMain.iconFont);
		curtainHolder.stopView2.setTag(R.id.tag_dev_id, devpkt.getSerial());
		curtainHolder.stopView2.setTypeface(ActivityMain.iconFont);
        // The duration views use the plain tag, which is what both duration listeners read with
        // getTag().
        curtainHolder.duration1View.setTag(devpkt.getSerial());
        curtainHolder.duration2View.setTag(devpkt.getSerial());
        curtainHolder.stopView2.setTag(R.id.tag_dev_id, devpkt.getSerial());
        curtainHolder.timeIcon.setTag(R.id.tag_dev_id, devpkt.getSerial());
        // getLastKey picks the signal image. Values 0 to 3 each have their own image, and any
        // other value, negatives included, shows the full icon.
        switch (devpkt.getLastKey()) {
		case 0:
			curtainHolder.signalIcon.setImageResource(R.drawable.wifi_00);
			break;
		case 1:
			curtainHolder.signalIcon.setImageResource(R.drawable.wifi_20);
			break;
		case 2:
			curtainHolder.signalIcon.setImageResource(R.drawable.wifi_40);
			break;
		case 3:
			curtainHolder.signalIcon.setImageResource(R.drawable.wifi_80);
			break;
		default:
			curtainHolder.signalIcon.setImageResource(R.drawable.wifi_full);
			break;
        }
        // Only type 8 fills the duration labels and the state icon; the other types get a fixed
        // icon.
        if (listType == 8) {
	        // The open time comes from ratioA and the close time from ratioB, the same bytes the
	        // two duration listeners write. Only ratioA gets a display fallback for 0.
	        byte duration = devpkt.getRatioA();
	        if (duration == 0) duration = 15;	// set default of 15 seconds
	        String s = String.format("%d%s", duration, ActivityLiveView_v3.instance.getResources().getString(R.string.fsk_second_unit));
	        curtainHolder.duration1View.setText(s);
	        duration = devpkt.getRatioB();
	        s = String.format("%d%s", duration, ActivityLiveView_v3.instance.getResources().getString(R.string.fsk_second_unit));
	        curtainHolder.duration2View.setText(s);
	        
	        // A checksum of 1 shows the open icon; any other value shows the close icon.
	        if (devpkt.getChecksum() == 1) {
	        	curtainHolder.icon1View.setText(R.string.ifont_lv_curtain_icon_open);
	        } else {
	        	curtainHolder.icon1View.setText(R.string.ifont_lv_curtain_icon_close);
	        }
        } else if (listType == 27) {
			curtainHolder.icon1View.setText(R.string.ifont_lv_curtain_roll_door);
		} else if (listType == 30) {
			curtainHolder.icon1View.setText(R.string.ifont_lv_shrink_door);
		}
		
		return contentView;
	}
}

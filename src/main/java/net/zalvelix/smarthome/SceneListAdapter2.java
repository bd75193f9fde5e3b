/*
 * Lists the scenes in the current device's messageList, showing an icon-font glyph, a name and a
 * timer icon that opens the scene timer editor. Rows are recycled through SceneViewHolder2 tags. A
 * scene's serial picks its glyph and decides whether the stored name is replaced by a fixed or
 * configured label.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.p2p.frame.DeviceInfo;

class SceneListAdapter2 extends BaseAdapter {
	final ActivityLiveView_v3 owner;
	
	Context context;
	private LayoutInflater inflater = null;

	private int selectedPosition = -1;

	public SceneListAdapter2(ActivityLiveView_v3 o, Context c) {
		owner = o;
		context = c;

		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// With no current device the list is empty, and getItem returns null.
		return ActivityLiveView_v3.currentDevice2==null ? 0 : ActivityLiveView_v3.currentDevice2.messageList.size();
	}

	public Object getItem(int key) {
		return ActivityLiveView_v3.currentDevice2==null ? null : ActivityLiveView_v3.currentDevice2.messageList.get(key);
	}

	public long getItemId(int key) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int key, View convertView, ViewGroup parent) {
		DeviceInfo item = (DeviceInfo)getItem(key);
		SceneViewHolder2 holder;
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.lv_scene_item, null);
			holder = new SceneViewHolder2(this);
			holder.iconView = (TextView)convertView.findViewById(R.id.item_icon);
			// The icon is a TextView drawn in ActivityMain.iconFont, so icons are set as string
			// resources.
			holder.iconView.setTypeface(ActivityMain.iconFont);
			holder.nameView = (TextView)convertView.findViewById(R.id.item_name);
			
			holder.timeIconView = (ImageView)convertView.findViewById(R.id.item_icon_time);
			convertView.setTag(holder);
		} else {
			holder = (SceneViewHolder2)convertView.getTag();
		}

		// The stored name survives only for serial -1 and unmatched serials; every other case
		// overwrites it.
		holder.nameView.setText(item.getName());
		
		switch (item.getSerial()) {
		// Default shares the -1 branch, so any unknown serial shows the unset glyph.
		default:
		case -1: // unset, user custom
			holder.iconView.setText(R.string.ifont_lv_sce_unset);
			break;
		
		case 10: // allon
			holder.iconView.setText(R.string.ifont_lv_sce_allon);
			holder.nameView.setText(R.string.txt_scene_allon);
			break;
		case 11: // alloff
			holder.iconView.setText(R.string.ifont_lv_sce_alloff);
			holder.nameView.setText(R.string.txt_scene_alloff);
			break;
		case 3: // arm
			holder.iconView.setText(R.string.ifont_lv_alarm_arm_out);
			holder.nameView.setText(R.string.txt_scene_arm);
			break;
		case 4: // disarm
			holder.iconView.setText(R.string.ifont_lv_alarm_disarm);
			holder.nameView.setText(R.string.txt_scene_disarm);
			break;
		case 0: // custom
			holder.iconView.setText(R.string.ifont_lv_sce_cust1);
			// Serials 0, 7, 8, 9 and 1 take sceneModeItems entries 4 to 8 in that order.
			holder.nameView.setText(ActivityLiveView_v3.sceneModeItems[4]);
			break;
		case 7: 
			holder.iconView.setText(R.string.ifont_lv_sce_cust2);
			holder.nameView.setText(ActivityLiveView_v3.sceneModeItems[5]);
			break;
		case 8: // custom
			holder.iconView.setText(R.string.ifont_lv_sce_cust3);
			holder.nameView.setText(ActivityLiveView_v3.sceneModeItems[6]);
			break;
		case 9: // custom
			holder.iconView.setText(R.string.ifont_lv_sce_cust4);
			holder.nameView.setText(ActivityLiveView_v3.sceneModeItems[7]);
			break;
		case 1: // custom
			holder.iconView.setText(R.string.ifont_lv_sce_cust5);
			holder.nameView.setText(ActivityLiveView_v3.sceneModeItems[8]);
			break;
			
		}
		
		// The tag holds the scene serial, not the position; SceneTimerClickListener searches
		// messageList by it.
		holder.timeIconView.setTag(item.getSerial());
		holder.timeIconView.setOnClickListener(new SceneTimerClickListener(this));
		
		return convertView;
	}
	
}

/*
 * Supplies the rows of an Android list from static state on ActivityLiveView_v3. defenseMode picks
 * one of six byte arrays on currentDevice2 (video, audio, ctrl, record, alarm and talk headers),
 * and getCount fixes how many rows that mode has. getItemCode and getItem read the byte at a row's
 * position. getView turns that byte into an icon-font glyph and a label through a table chosen by
 * the same mode, and colours the row whose position equals curTypeIndex. The adapter keeps no copy
 * of any of this, so each call reads the static fields as they are at that moment.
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows for the category chosen by ActivityLiveView_v3.defenseMode (0 to 5). Each row shows the
 * code stored at its position in that category's state array on ActivityLiveView_v3.device, so the
 * array order is the row order.
 */
class SortListAdapter extends BaseAdapter {
	/**
	 * Owning screen, used in getView to resolve colours and strings.
	 */
	final ActivityLiveView_v3 activity;
	/**
	 * Built once in the constructor and reused for every new row, so getView never has to look it
	 * up again.
	 */
	private LayoutInflater inflater = null;
	private Context context;

	/**
	 * The activity and the context come in separately: only the context feeds the inflater, so new
	 * rows inflate against it, while colours and strings are read through the activity.
	 */
	public SortListAdapter(ActivityLiveView_v3 act, Context context) {
		super();
		activity = act;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Reads the raw code for a row, widened from byte to int with its sign, so a stored byte of
	 * -128 comes back as -128. Returns -1 when there is no device, the mode is outside 0 to 5, the
	 * selected array is null, or the position is not below that mode's row count. Those upper
	 * bounds match getCount, so every position the list asks for reaches the array.
	 */
	public int getItemCode(int position) {
		// -1 matches no case in any of getView's code tables, so a row with this code keeps
		// whatever glyph and label it already had.
		byte code = -1;
		if (ActivityLiveView_v3.currentDevice2 != null) {
			switch (ActivityLiveView_v3.defenseMode) {
			case 0:
				// Precondition: videoHeader holds at least 15 entries, since only the position is
				// bounded here.
				if ((ActivityLiveView_v3.currentDevice2.videoHeader != null) && (position < 15)) {
					code = ActivityLiveView_v3.currentDevice2.videoHeader[position];
				}
				break;
			case 1:
				if ((ActivityLiveView_v3.currentDevice2.audioHeader != null) && (position < 15)) {
					code = ActivityLiveView_v3.currentDevice2.audioHeader[position];
				}
				break;
			case 2:
				if ((ActivityLiveView_v3.currentDevice2.ctrlHeader != null) && (position < 9))
					code = ActivityLiveView_v3.currentDevice2.ctrlHeader[position];
				break;
			case 3:
				if ((ActivityLiveView_v3.currentDevice2.recordHeader != null) && (position < 6))
					code = ActivityLiveView_v3.currentDevice2.recordHeader[position];
				break;
			case 4:
				if ((ActivityLiveView_v3.currentDevice2.alarmHeader != null) && (position < 5))
					code = ActivityLiveView_v3.currentDevice2.alarmHeader[position];
				break;
			case 5:
				if ((ActivityLiveView_v3.currentDevice2.talkHeader != null) && (position < 11))
					code = ActivityLiveView_v3.currentDevice2.talkHeader[position];
				break;
			}
		}
		return code;
	}

	/**
	 * Row count depends only on the mode, not on the arrays. With defenseMode 3 the list shows 6
	 * rows even if recordHeader is null, and those rows then get code -1. The count is 0 when
	 * currentDevice2 is null or the mode is outside 0 to 5.
	 */
	@Override
	public int getCount() {
		// Each count equals the number of codes getView has a label for in that mode, codes 0 to
		// count-1. For example, mode 4 has 5 rows and health codes 0 to 4.
		int count = 0;
		if (ActivityLiveView_v3.currentDevice2 != null) {
			switch (ActivityLiveView_v3.defenseMode) {
			case 0:
				count = 15;
				break;
			case 1:
				count = 15;
				break;
			case 2:
				count = 9;
				break;
			case 3:
				count = 6;
				break;
			case 4:
				count = 5;
				break;
			case 5:
				count = 11;
			}
		}
		return count;
	}

	/**
	 * Same lookup and bounds as getItemCode, but the byte is boxed into a Byte. It returns null
	 * rather than -1 when nothing is found, so a caller can tell a missing value from a stored -1.
	 */
	@Override
	public Object getItem(int position) {
		Byte result = null;
		if (ActivityLiveView_v3.currentDevice2 != null) {
			switch (ActivityLiveView_v3.defenseMode) {
			case 0:
				if ((ActivityLiveView_v3.currentDevice2.videoHeader != null) && (position < 15)) {
					result = ActivityLiveView_v3.currentDevice2.videoHeader[position];
				}
				break;
			case 1:
				if ((ActivityLiveView_v3.currentDevice2.audioHeader != null) && (position < 15)) {
					result = ActivityLiveView_v3.currentDevice2.audioHeader[position];
				}
				break;
			case 2:
				if ((ActivityLiveView_v3.currentDevice2.ctrlHeader != null) && (position < 9))
					result = ActivityLiveView_v3.currentDevice2.ctrlHeader[position];
				break;
			case 3:
				if ((ActivityLiveView_v3.currentDevice2.recordHeader != null) && (position < 6))
					result = ActivityLiveView_v3.currentDevice2.recordHeader[position];
				break;
			case 4:
				if ((ActivityLiveView_v3.currentDevice2.alarmHeader != null) && (position < 5))
					result = ActivityLiveView_v3.currentDevice2.alarmHeader[position];
				break;
			case 5:
				if ((ActivityLiveView_v3.currentDevice2.talkHeader != null) && (position < 11))
					result = ActivityLiveView_v3.currentDevice2.talkHeader[position];
				break;
			}
		}
		return result;
	}

	/**
	 * Every row reports id 0, so the id cannot be used to tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * Builds or reuses a row view and fills it for the given position, using the code read by
	 * getItemCode.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder = null;
		int code = getItemCode(position);
		// A new row is inflated only when the list hands over no recycled view. The holder stored
		// as its tag lets later calls skip the findViewById lookups.
		if (convertView == null) {
			// Passing no parent means the layout root's own layout attributes are not applied
			// against the list.
			convertView = this.inflater.inflate(R.layout.lv_scene_item, null);
			holder = new ViewHolder3(this);
			holder.icon = ((TextView) convertView.findViewById(R.id.item_icon));
			// The icon is a TextView whose text is a glyph from ActivityMain.iconFont, so the
			// ifont_ strings set below only render as icons with this typeface.
			holder.icon.setTypeface(ActivityMain.iconFont);
			holder.name = ((TextView) convertView.findViewById(R.id.item_name));

			holder.timeIcon = (ImageView) convertView
					.findViewById(R.id.item_icon_time);
			// The time marker is hidden when the row is created and never touched afterwards, so
			// recycled rows keep it hidden.
			holder.timeIcon.setVisibility(View.INVISIBLE);

			convertView.setTag(holder);
		} else {
			// A recycled row still carries the holder that was set when it was first inflated.
			holder = (ViewHolder3) convertView.getTag();
		}
		// The highlight compares curTypeIndex with the row position, not with the code stored
		// there. Both branches set both colours, so a recycled row that was highlighted before is
		// reset to a gray icon and a black name.
		if (ActivityLiveView_v3.curTypeIndex == position) {
			Log.i("ListAdapter_Sort", "m_curTypeIndex " + ActivityLiveView_v3.curTypeIndex
					+ " position " + position + " highlighted");
			holder.icon.setTextColor(this.activity.getResources().getColor(
					R.color.blue_base));

			holder.name.setTextColor(this.activity.getResources().getColor(
					R.color.blue_base));
		} else {
			holder.icon.setTextColor(this.activity.getResources().getColor(
					R.color.gray));

			holder.name.setTextColor(this.activity.getResources().getColor(
					R.color.black));
		}
		// The outer switch picks the table for the mode, and the inner one maps the code to a
		// glyph and a label. For example, mode 2 with code 4 shows the appliance fan glyph and
		// text. A code with no case, including -1, leaves the row's previous text in place, and a
		// mode outside 0 to 5 sets nothing.
		switch (ActivityLiveView_v3.defenseMode) {
		case 0:
			switch (code) {
			case 0:
				holder.icon.setText(R.string.ifont_alm_doorbell);
				holder.name.setText(R.string.txt_alarm_doorbell);
				break;
			case 1:
				holder.icon.setText(R.string.ifont_alm_remote);
				holder.name.setText(R.string.txt_alarm_remote);
				break;
			case 2:
				holder.icon.setText(R.string.ifont_alm_pir);
				holder.name.setText(R.string.txt_alarm_pir);
				break;
			case 3:
				holder.icon.setText(R.string.ifont_alm_doormagnetic);
				holder.name.setText(R.string.txt_alarm_doormagnetic);
				break;
			case 4:
				holder.icon.setText(R.string.ifont_lv_alarm_sos_fire);
				holder.name.setText(R.string.txt_alarm_sos_fire);
				break;
			case 5:
				holder.icon.setText(R.string.ifont_lv_alarm_sos_alarm);
				holder.name.setText(R.string.txt_alarm_sos_alarm);
				break;
			// Code 6 shares the glyph of code 5 and differs only in its label.
			case 6:
				holder.icon.setText(R.string.ifont_lv_alarm_sos_alarm);
				holder.name.setText(R.string.txt_alarm_sos_mobile);
				break;
			case 7:
				holder.icon.setText(R.string.ifont_lock_s);
				holder.name.setText(R.string.txt_alarm_smart_lock);
				break;
			case 8:
				holder.icon.setText(R.string.ifont_alm_gas);
				holder.name.setText(R.string.txt_alarm_gas);
				break;
			case 9:
				holder.icon.setText(R.string.ifont_alm_smoke);
				holder.name.setText(R.string.txt_alarm_smoke);
				break;
			case 10:
				holder.icon.setText(R.string.ifont_alm_co);
				holder.name.setText(R.string.txt_alarm_co);
				break;
			case 11:
				holder.icon.setText(R.string.ifont_alm_pm25);
				holder.name.setText(R.string.txt_alarm_pm25);
				break;
			case 12:
				holder.icon.setText(R.string.ifont_alm_water);
				holder.name.setText(R.string.txt_alarm_water);
				break;
			case 13:
				holder.icon.setText(R.string.ifont_alm_temp);
				holder.name.setText(R.string.txt_alarm_temperature);
				break;
			case 14:
				holder.icon.setText(R.string.ifont_alm_oxygen);
				holder.name.setText(R.string.txt_alarm_oxygen);
			}
			break;
		case 1:
			switch (code) {
			case 0:
				holder.icon.setText(R.string.ifont_lv_switch_lock);
				holder.name.setText(R.string.txt_switch_lock);
				break;
			case 1:
				holder.icon.setText(R.string.ifont_lv_switch_light);
				holder.name.setText(R.string.txt_switch_adjlight);
				break;
			case 2:
				holder.icon.setText(R.string.ifont_lv_switch_outlet);
				holder.name.setText(R.string.txt_switch_outlet);
				break;
			case 3:
				holder.icon.setText(R.string.ifont_lv_switch_switch);
				holder.name.setText(R.string.txt_switch_switch);
				break;
			case 4:
				holder.icon.setText(R.string.ifont_lv_switch_colorlight);
				holder.name.setText(R.string.txt_switch_clr_adjlight);
				break;
			case 5:
				holder.icon.setText(R.string.ifont_lv_switch_curtain);
				holder.name.setText(R.string.txt_switch_curtain);
				break;
			case 6:
				holder.icon.setText(R.string.ifont_lv_switch_valve);
				holder.name.setText(R.string.txt_switch_valve);
				break;
			case 7:
				holder.icon.setText(R.string.ifont_lv_switch_window);
				holder.name.setText(R.string.txt_switch_window);
				break;
			case 8:
				holder.icon.setText(R.string.ifont_lv_switch_feed);
				holder.name.setText(R.string.txt_switch_feed);
				break;
			case 9:
				holder.icon.setText(R.string.ifont_lv_switch_fan);
				holder.name.setText(R.string.txt_switch_fan);
				break;
			case 10:
				holder.icon.setText(R.string.ifont_lv_curtain_roll_door);
				holder.name.setText(R.string.txt_switch_roll_gate);
				break;
			case 11:
				holder.icon.setText(R.string.ifont_lv_shrink_door);
				holder.name.setText(R.string.txt_switch_shrink_door);
				break;
			case 12:
				holder.icon.setText(R.string.ifont_lv_switch_autobed);
				holder.name.setText(R.string.txt_switch_auto_bed);
				break;
			case 13:
				holder.icon.setText(R.string.ifont_vocreg_s);
				holder.name.setText(R.string.txt_switch_voice_reg);
				break;
			case 14:
				holder.icon.setText(R.string.ifont_lv_switch_eco);
				holder.name.setText(R.string.txt_lv_eco);
			}
			break;
		case 2:
			switch (code) {
			case 0:
				holder.icon.setText(R.string.ifont_lv_appl_ac);
				holder.name.setText(R.string.txt_appliance_ac);
				break;
			case 1:
				holder.icon.setText(R.string.ifont_lv_appl_tv);
				holder.name.setText(R.string.txt_appliance_tv);
				break;
			case 2:
				holder.icon.setText(R.string.ifont_lv_appl_dvd);
				holder.name.setText(R.string.txt_appliance_dvd);
				break;
			case 3:
				holder.icon.setText(R.string.ifont_lv_appl_iptv);
				holder.name.setText(R.string.txt_appliance_iptv);
				break;
			case 4:
				holder.icon.setText(R.string.ifont_lv_appl_fan);
				holder.name.setText(R.string.txt_appliance_fan);
				break;
			case 5:
				holder.icon.setText(R.string.ifont_lv_appl_stereo);
				holder.name.setText(R.string.txt_appliance_stereo);
				break;
			case 6:
				holder.icon.setText(R.string.ifont_lv_appl_project);
				holder.name.setText(R.string.txt_appliance_project);
				break;
			case 7:
				holder.icon.setText(R.string.ifont_lv_appl_humidity);
				holder.name.setText(R.string.txt_appliance_humiditier);
				break;
			case 8:
				holder.icon.setText(R.string.ifont_lv_appl_droid_sweep);
				holder.name.setText(R.string.txt_appliance_droid_sweep);
			}
			break;
		case 3:
			// From this mode on, strings are resolved through activity.getString before being set;
			// the shown text is the same as passing the resource id directly.
			switch (code) {
			case 0:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_multimedia_listen));
				holder.name.setText(activity
						.getString(R.string.txt_multimedia_listen));
				break;
			case 1:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_multimedia_speak));
				holder.name.setText(activity
						.getString(R.string.txt_multimedia_speak));
				break;
			case 2:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_multimedia_snapshot));
				holder.name.setText(activity
						.getString(R.string.txt_multimedia_snapshot));
				break;
			case 3:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_multimedia_record));
				holder.name.setText(activity
						.getString(R.string.txt_multimedia_record));
				break;
			case 4:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_alarm_ptz_monitor));
				holder.name.setText(activity
						.getString(R.string.txt_alarm_ptz_monitor));
				break;
			case 5:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_alarm_ptz_private));
				holder.name.setText(activity
						.getString(R.string.txt_alarm_ptz_private));
			}
			break;
		case 4:
			switch (code) {
			case 0:
				holder.icon
						.setText(activity.getString(R.string.ifont_health_baby));
				holder.name.setText(activity
						.getString(R.string.txt_health_bed_wet));
				break;
			case 1:
				holder.icon
						.setText(activity
								.getString(R.string.ifont_health_cry_detect));
				holder.name.setText(activity.getString(R.string.txt_health_cry));
				break;
			case 2:
				holder.icon
						.setText(activity
								.getString(R.string.ifont_health_medicine_notify));
				holder.name.setText(activity
						.getString(R.string.txt_health_medicine));
				break;
			case 3:
				holder.icon
						.setText(activity
								.getString(R.string.ifont_health_online_doctor));
				holder.name.setText(activity
						.getString(R.string.txt_health_online_doctor));
				break;
			case 4:
				holder.icon
						.setText(activity.getString(R.string.ifont_health_hospital));
				holder.name.setText(activity
						.getString(R.string.txt_health_hospital));
			}
			break;
		case 5:
			// Codes 0 to 3, 9 and 10 use fixed resource strings, while 4 to 8 take their label
			// from sceneModeItems.
			switch (code) {
			case 0:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_alarm_arm_out));
				holder.name.setText(activity.getString(R.string.txt_alarm_arm));
				break;
			case 1:
				holder.icon
						.setText(activity.getString(R.string.ifont_lv_alarm_disarm));
				holder.name.setText(activity
						.getString(R.string.txt_alarm_disarm));
				break;
			case 2:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_allon));
				holder.name.setText(activity.getString(R.string.txt_scene_allon));
				break;
			case 3:
				holder.icon.setText(activity
						.getString(R.string.ifont_lv_sce_alloff));
				holder.name
						.setText(activity.getString(R.string.txt_scene_alloff));
				break;
			case 4:
				// Custom scenes 4 to 8 read sceneModeItems at the index equal to the code, so that
				// array must hold at least 9 entries. Only the glyph comes from resources.
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_cust1));
				holder.name.setText(ActivityLiveView_v3.sceneModeItems[4]);
				break;
			case 5:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_cust2));
				holder.name.setText(ActivityLiveView_v3.sceneModeItems[5]);
				break;
			case 6:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_cust3));
				holder.name.setText(ActivityLiveView_v3.sceneModeItems[6]);
				break;
			case 7:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_cust4));
				holder.name.setText(ActivityLiveView_v3.sceneModeItems[7]);
				break;
			case 8:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_cust5));
				holder.name.setText(ActivityLiveView_v3.sceneModeItems[8]);
				break;
			case 9:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_list));
				holder.name.setText(activity.getString(R.string.txt_scene_lst));
				break;
			case 10:
				holder.icon.setText(activity.getString(R.string.ifont_lv_sce_area));
				holder.name.setText(activity.getString(R.string.txt_lv_room));
			}
		}
		// The view is returned whether it was freshly inflated or recycled, with its holder still
		// attached as the tag.
		return convertView;
	}
}

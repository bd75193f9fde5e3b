/*
 * Fills the scene edit list: each row shows one entry of IPCSettingSceneEdit.sceneItems with on,
 * off and idle boxes, a delay, a work time and, for types 16, 22 and 20, a 0..255 seek bar.
 * getView binds each row and attaches new listeners that write edits straight into the shared
 * DevicePacket objects and set modified. Delay and work time are edited in dialogs whose picker is
 * kept in timePicker, so a dialog's OK reads the picker built last. getView also fills missing
 * delay values from the matching entry in sceneCommands.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceParams;
import com.widget.time.TimePickerView;

import java.util.List;

public class SceneEditAdapter extends BaseAdapter {
	
	private final int 				itemLimit = 99;
	public String[] 				deviceTypes = null;
	private LayoutInflater 			inflater = null;
	public Context					context = null;
	private List<String>			titles = null;
	private List<String>			subtitles = null;
	private List<Boolean>			checkedStates = null;
	/**
	 * Set true by every edit listener and by setOnOffScreen; nothing here clears it after
	 * construction.
	 */
	public boolean 					modified;
	private String					timeLabel = "";
	private int						pickerStyle;
	/**
	 * Shared by both picker dialogs: each create method replaces it, and the dialog listeners read
	 * their value from it.
	 */
	TimePickerView timePicker;

	public SceneEditAdapter(Context context, List<String> titles,
			List<String> subtitles, List<Boolean> checkedStates,
			String timeLabel, int pickerStyle) {

		super();
		this.context = null;
		this.inflater = null;
		this.titles = null;
		this.subtitles = null;
		this.checkedStates = null;
		this.modified = false;
		this.timeLabel = "";

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.titles = titles;
		this.subtitles = subtitles;
		this.checkedStates = checkedStates;
		this.pickerStyle = pickerStyle;
		this.timeLabel = timeLabel;

		// The field is still null here because its initializer has just run, so the device type
		// names are loaded on every construction.
		if (deviceTypes == null) {
			deviceTypes = context.getResources().getStringArray(
					R.array.ENUM_SMART_DEVICE_LIST);
		}
	}

	/**
	 * Returns -1 when there is no list or pos is past its end; -1 is also the value idle rows
	 * store in index.
	 */
	public int getOnOffScreen(int pos) {
		if (IPCSettingSceneEdit.sceneItems == null
				|| pos >= IPCSettingSceneEdit.sceneItems.size())
			return -1;
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
		return item.index;
	}

	/**
	 * Out-of-range positions are ignored without marking the adapter modified.
	 */
	public void setOnOffScreen(int pos, int index) {
		if (IPCSettingSceneEdit.sceneItems == null
				|| pos >= IPCSettingSceneEdit.sceneItems.size())
			return;

		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
		item.index = index;
		modified = true;
	}

	/**
	 * Like getWorkTime, returns -1 when there is no list or pos is past its end; otherwise returns
	 * the value kept in retries.
	 */
	public int getDelay(int pos) {
		if (IPCSettingSceneEdit.sceneItems == null
				|| pos >= IPCSettingSceneEdit.sceneItems.size())
			return -1;
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
		return item.retries;
	}

	public int getWorkTime(int pos) {
		if (IPCSettingSceneEdit.sceneItems == null
				|| pos >= IPCSettingSceneEdit.sceneItems.size())
			return -1;
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);

		return item.timeout;
	}

	// Returns 1 for device types that only offer a single power toggle.
	public int isPowerOnly(int deviceType) {
		// Checked case by case, only types 0 and 2 return 1; every other listed case and the
		// default return 0.
		switch (deviceType) {
		case 0:
		case 2:
			return 1;
		case 1:
			return 0;
		case 3:
			return 0;
		case 4:
			return 0;
		case 5:
			return 0;
		case 6:
			return 0;
		case 7:
		case 21:
			return 0;
		case 8:
		case 27:
		case 30:
			return 0;
		case 9:
			return 0;
		case 10:
			return 0;
		case 11:
			return 0;
		case 12:
			return 0;
		case 13:
			return 0;
		case 14:
			return 0;
		case 15:
			return 0;
		default:
			return 0;
		}
	}

	/**
	 * Inflates a new picker view each call and keeps its TimePickerView in timePicker, so the
	 * caller's dialog must show this view for its OK button to read the right value.
	 */
	public View createDelayPicker(int seconds) {

		LayoutInflater rl = LayoutInflater.from(context);
		View tpView = rl.inflate(R.layout.timepicker, null);
		timePicker = new TimePickerView(tpView);
		timePicker.style = pickerStyle;
		timePicker.setTime(seconds, timeLabel);

		return tpView;
	}

	/**
	 * Same as createDelayPicker, but the picker is set with setSeconds and the seconds label
	 * string.
	 */
	public View createWorkTimePicker(int seconds) {

		LayoutInflater rl = LayoutInflater.from(context);
		View tpView = rl.inflate(R.layout.timepicker, null);
		timePicker = new TimePickerView(tpView);
		timePicker.style = pickerStyle;
		timePicker.setSeconds(seconds, context.getString(R.string.txt_sec_label), context);

		return tpView;
	}

	/**
	 * The count comes from titles while rows are read from sceneItems, so titles must not have
	 * more entries than sceneItems or get(position) throws.
	 */
	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder2 holder = null;
		// Fetched before the range check below, so the list must already hold this position.
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(position);

		if (convertView == null) {
			holder = new ItemViewHolder2(this);
			convertView = inflater.inflate(R.layout.ipc_scene_edit_item_v1,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.deviceTypeText = (TextView) convertView
					.findViewById(R.id.item_dev_type);
			holder.onCheck = (CheckBox) convertView
					.findViewById(R.id.item_chk_on);
			holder.offCheck = (CheckBox) convertView
					.findViewById(R.id.item_chk_off);
			holder.idleCheck = (CheckBox) convertView
					.findViewById(R.id.item_chk_idle);
			holder.delayText = (TextView) convertView
					.findViewById(R.id.item_delay);
			holder.workTimeText = (TextView) convertView
					.findViewById(R.id.item_worktime);
			holder.workTimeLabel = (TextView) convertView
					.findViewById(R.id.item_txt_worktime);
			holder.adjustValueText = (TextView) convertView
					.findViewById(R.id.tv_adj_value);
			holder.adjustSeekBar = (SeekBar) convertView
					.findViewById(R.id.seekbar);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder2) convertView.getTag();
		}

		// Tags are set on every bind because a recycled view may have shown another position; the
		// listeners read the position from these tags.
		holder.onCheck.setTag(position);
		holder.offCheck.setTag(position);
		holder.idleCheck.setTag(position);
		holder.adjustSeekBar.setTag(position);
		holder.delayText.setTag(position);
		holder.workTimeText.setTag(position);
		holder.workTimeLabel.setTag(position);
		holder.position = position;

		// New listeners are attached on each bind, bound to this holder.
		holder.delayText.setOnClickListener(new DelayClickListener(this, holder));
		holder.workTimeText.setOnClickListener(new WorkTimeClickListener(this, holder));
		holder.onCheck.setOnClickListener(new PowerOnClickListener(this, holder));
		holder.offCheck.setOnClickListener(new PowerOffClickListener(this, holder));
		holder.idleCheck.setOnClickListener(new IdleClickListener(this, holder));

		convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
		if (position >= IPCSettingSceneEdit.sceneItems.size())
			return convertView;

		DeviceParams params = null;
		boolean hasSel = false;
		// Finds the command whose serial matches the item; params holds the match only when hasSel
		// is true.
		for (int i = 0; i < IPCSettingSceneEdit.sceneCommands.size(); i++) {
			params = IPCSettingSceneEdit.sceneCommands.get(i);
			if (params.getSerial() == item.getSerial()) {
				hasSel = true;
				break;
			}
		}
		// With no matching command, a delay of -1 becomes 0 and the work time is cleared.
		if (!hasSel) {
			if (item.retries == -1)
				item.retries = 0;
			item.timeout = 0;
		} else {
			// retries is only filled while it is -1, so a delay chosen in the dialog survives
			// later binds.
			if (item.retries == -1) {
				if (params.getMode() > 0)
					item.retries = params.getValue(0);
				else
					item.retries = 0;
			}
			// Work time is the gap between the two command values; mode 2 with values 5 and 35
			// gives retries 5 (if it was -1) and timeout 30. Unlike retries it is recomputed on
			// each bind, so a value set in the work-time dialog lasts until the row is bound
			// again.
			if (params.getMode() > 1) {
				item.timeout = params.getValue(1) - params.getValue(0);
			} else {
				item.timeout = 0;
			}
		}
		// Only types 7, 21, 6, 16 and 22 show a work time; 0 is shown as unlimited.
		if (item.getType() == 7
				|| item.getType() == 21
				|| item.getType() == 6
				|| item.getType() == 16
				|| item.getType() == 22) {
			holder.workTimeText.setVisibility(TextView.VISIBLE);
			holder.workTimeLabel.setVisibility(TextView.VISIBLE);

			if (item.timeout == 0) {
				holder.workTimeText
						.setText(R.string.fsk_scene_worktime_unlimited);
			} else {
				holder.workTimeText
						.setText(Integer.toString(item.timeout));
			}
		} else {
			holder.workTimeText.setVisibility(TextView.INVISIBLE);
			holder.workTimeLabel.setVisibility(TextView.INVISIBLE);
		}
		Log.i("SceneEditAdapterV1", "getView id " + item.getSerial()
				+ " delay " + item.retries);

		holder.delayText.setText(Integer.toString(item.retries));

		String deviceType = null;
		deviceType = item.getName();
		// Power-only types hide the off box and relabel on as power.
		int poweronly = isPowerOnly(item.getType());
		if (poweronly == 1) {
			holder.offCheck.setVisibility(CheckBox.GONE);
			holder.onCheck.setText(R.string.txt_power);
		} else {
			holder.offCheck.setVisibility(CheckBox.VISIBLE);
			holder.onCheck.setText(R.string.txt_on);
		}
		// Idle is the default; the branches below switch to on or off only when index holds a
		// value they recognise.
		holder.onCheck.setChecked(false);
		holder.offCheck.setChecked(false);
		holder.idleCheck.setChecked(true);

		holder.nameText.setText(deviceType);
		// Types 16 and 22 are dimmable lamps, type 20 is the color dimmable lamp.
		if (item.getType() == 16
				|| item.getType() == 22) {

			Log.i("SceneEditAdapter", "getView ESD_ADJLAMP, id "
					+ item.getSerial() + " " + item.getName()
					+ " onOffScreen " + item.index);
			// For lamp types index is a level: 0 is off, above 0 is on, and a negative value such
			// as -1 keeps idle.
			if (item.index == 0) {
				holder.onCheck.setChecked(false);
				holder.offCheck.setChecked(true);
				holder.idleCheck.setChecked(false);
			} else if (item.index > 0) {
				holder.onCheck.setChecked(true);
				holder.offCheck.setChecked(false);
				holder.idleCheck.setChecked(false);
			}

			// A negative index is shown as 0 in the text and on the bar.
			if (item.index >= 0) {
				holder.adjustValueText.setText(Integer.toString(item.index));
			} else
				holder.adjustValueText.setText(Integer.toString(0));

			Log.i("SceneEditAdpater", "getView ESD_ADJLAMP, progress "
					+ item.index);
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_lamp_item_seekbar);
			rl.setVisibility(RelativeLayout.VISIBLE);
			holder.adjustValueText.setVisibility(TextView.VISIBLE);
			holder.adjustSeekBar.setVisibility(SeekBar.VISIBLE);

			// setProgress here reports fromUser false, so the listener left from a previous bind
			// ignores these calls.
			holder.adjustSeekBar.destroyDrawingCache();
			holder.adjustSeekBar.setMax(255);
			if (item.index >= 0)
				holder.adjustSeekBar.setProgress(item.index);
			else {
				// The bar is moved to 100 first and then to 0, so it ends at 0 after a change.
				holder.adjustSeekBar.setProgress(100);
				holder.adjustSeekBar.setProgress(0);
			}
			// Attached after the progress is set, so this bind's listener never sees the bind's
			// own update.
			holder.adjustSeekBar.setOnSeekBarChangeListener(new AdjLampSeekListener(this, holder));

		} else if (item.getType() == 20) {
			Log.i("SceneEditAdapter", "getView ESD_COLOR_ADJLAMP, id "
					+ item.getSerial() + " " + item.getName()
					+ " onOffScreen " + item.index);
			// Type 20 uses the same 0..255 level rules as types 16 and 22.
			if (item.index == 0) {
				holder.onCheck.setChecked(false);
				holder.offCheck.setChecked(true);
				holder.idleCheck.setChecked(false);
			} else if (item.index > 0) {
				holder.onCheck.setChecked(true);
				holder.offCheck.setChecked(false);
				holder.idleCheck.setChecked(false);
			}

			if (item.index >= 0) {
				holder.adjustValueText.setText(Integer.toString(item.index));
			} else
				holder.adjustValueText.setText(Integer.toString(0));

			Log.i("SceneEditAdpater", "getView ESD_COLOR_ADJLAMP, progress "
					+ item.index);
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_lamp_item_seekbar);
			rl.setVisibility(RelativeLayout.VISIBLE);
			holder.adjustValueText.setVisibility(TextView.VISIBLE);
			holder.adjustSeekBar.setVisibility(SeekBar.VISIBLE);

			holder.adjustSeekBar.destroyDrawingCache();
			holder.adjustSeekBar.setMax(255);
			if (item.index >= 0)
				holder.adjustSeekBar.setProgress(item.index);
			else {
				holder.adjustSeekBar.setProgress(100);
				holder.adjustSeekBar.setProgress(0);
			}
			holder.adjustSeekBar.setOnSeekBarChangeListener(new ColorLampSeekListener(this, holder));

		} else {
			// Rows without a level hide the seek bar block.
			RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl_lamp_item_seekbar);
			rl.setVisibility(RelativeLayout.GONE);
			holder.adjustValueText.setVisibility(TextView.GONE);

			Log.i("SceneEditAdapter", "getView not ESD_ADJLAMP, id " + item.getSerial());
			// Non-lamp types store 1 for on and 2 for off, and 0 is also read as off; any other
			// value, such as -1, leaves idle checked and is only logged.
			if ((item.index == 0 || item.index == 2)) {
				holder.onCheck.setChecked(false);
				holder.offCheck.setChecked(true);
				holder.idleCheck.setChecked(false);
			} else if (item.index == 1) {
				holder.onCheck.setChecked(true);
				holder.offCheck.setChecked(false);
				holder.idleCheck.setChecked(false);
			} else {
				if (hasSel)
					Log.i("SceneEditAdapterV1", "getView device "
							+ item.getSerial() + ", not ADJLamp, selected item, " + "but onOffScene " + item.index);
				else
					Log.i("SceneEditAdapterV1", "getView device "
							+ item.getSerial() + ", not ADJLamp, unselected item, " + "onOffScene " + item.index);
			}

		}

		return convertView;
	}
}

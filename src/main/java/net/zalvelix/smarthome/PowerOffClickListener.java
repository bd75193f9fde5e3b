/*
 * Switches a scene row to off when its off box is clicked, marks the adapter modified and clears
 * the on and idle boxes.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DevicePacket;

class PowerOffClickListener implements View.OnClickListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	PowerOffClickListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		boolean checked = cb.isChecked();
		int pos = (Integer) cb.getTag();
		// A click on a checked box unchecks it, so it is checked again to keep off selected;
		// checked is always true afterwards.
		if (checked == false) {
			cb.setChecked(true);
			checked = true;
		}

		// Positions outside 0..98, the range of the adapter's itemLimit, are ignored.
		if (pos >= 0 && pos < 99) {
			DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
			if (item != null) {
				adapter.modified = true;
				if (item.getType() == 16
						|| item.getType() == 22) {

					if (checked) {
						// For lamp types, off is brightness 0, so the text and seek bar follow;
						// setProgress reports fromUser false, so the seek listener stays out.
						item.index = 0;
						holder.adjustValueText.setText(Integer
								.toString(item.index));
						holder.adjustSeekBar.setProgress(item.index);
						holder.onCheck.setChecked(false);
						holder.idleCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_off.setOnClickListener "
										+ "ESD_ADJLAMP " + "checked, off id "
										+ item.getSerial());
					}
				} else if (item.getType() == 20) {

					if (checked) {
						item.index = 0;
						holder.adjustValueText.setText(Integer
								.toString(item.index));
						holder.adjustSeekBar.setProgress(item.index);
						holder.onCheck.setChecked(false);
						holder.idleCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_off.setOnClickListener "
										+ "ESD_COLOR_ADJLAMP "
										+ "checked, off id "
										+ item.getSerial());
					}
				} else {
					if (checked) {
						// Non-lamp types store 2 for off; getView shows both 0 and 2 as off.
						item.index = 2;
						holder.onCheck.setChecked(false);
						holder.idleCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_off.setOnClickListener "
										+ "checked, off, " + "id "
										+ item.getSerial());
					}

				}
			}
		}
	}
}

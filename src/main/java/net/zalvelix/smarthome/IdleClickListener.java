/*
 * Switches a scene row to idle when its idle box is clicked, storing -1 in the item's index and
 * clearing the on and off boxes.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DevicePacket;

class IdleClickListener implements View.OnClickListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	IdleClickListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

    @Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		boolean checked = cb.isChecked();
		int pos = (Integer) cb.getTag();
		// Clicking a checked box unchecks it, so it is checked again here; the box can only be
		// left by choosing on or off, and checked is true from here on.
		if (checked == false) {
			cb.setChecked(true);
			checked = true;
		}
		// 99 matches the adapter's itemLimit; a tag outside 0..98 changes nothing.
		if (pos >= 0 && pos < 99) {
			DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
			if (item != null) {
				adapter.modified = true;
				if (item.getType() == 16
						|| item.getType() == 22) {
					if (checked) {
						// For the lamp types the seek bar is also reset to 0; setProgress reports
						// fromUser false, so the seek listener does not overwrite the -1.
						item.index = -1;
						holder.adjustValueText.setText(Integer
								.toString(0));
						holder.adjustSeekBar.setProgress(0);
						holder.onCheck.setChecked(false);
						holder.offCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_idle.setOnClickListener "
										+ "ESD_ADJLAMP, " + "idle id "
										+ item.getSerial());
					}
				} else if (item.getType() == 20) {
					if (checked) {
						item.index = -1;
						holder.adjustValueText.setText(Integer
								.toString(0));
						holder.adjustSeekBar.setProgress(0);
						holder.onCheck.setChecked(false);
						holder.offCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_idle.setOnClickListener "
										+ "ESD_COLOR_ADJLAMP "
										+ "idle, id "
										+ item.getSerial());
					}
				} else {
					if (checked) {
						// Other types have no seek bar, so only the index and the two boxes
						// change.
						item.index = -1;
						holder.onCheck.setChecked(false);
						holder.offCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_idle.setOnClickListener "
										+ "idle, id " + item.getSerial());
					}
				}
			}
		}
	}
}

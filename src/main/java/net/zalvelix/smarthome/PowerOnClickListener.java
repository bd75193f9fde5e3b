/*
 * Switches a scene row to on when its on box is clicked, marks the adapter modified and clears the
 * off and idle boxes.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DevicePacket;

class PowerOnClickListener implements View.OnClickListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	PowerOnClickListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		boolean checked = cb.isChecked();
		int pos = (Integer) cb.getTag();

		// Clicking a checked box unchecks it, so it is checked again; the box cannot be cleared by
		// clicking it.
		if (checked == false) {
			cb.setChecked(true);
			checked = true;
		}

		if (pos >= 0 && pos < 99) {
			DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
			if (item != null) {
				adapter.modified = true;
				if (item.getType() == 16
						|| item.getType() == 22) {
					if (checked) {
						// 255 is the seek bar maximum set in getView, so on means full brightness
						// and the bar moves to its end.
						item.index = 255;
						holder.adjustValueText.setText(Integer
								.toString(item.index));
						holder.adjustSeekBar.setProgress(item.index);
						holder.offCheck.setChecked(false);
						holder.idleCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_on.setOnClickListener ESD_ADJLAMP "
										+ "on checked, 255");
					}
				} else if (item.getType() == 20) {
					if (checked) {
						item.index = 255;
						holder.adjustValueText.setText(Integer
								.toString(item.index));
						holder.adjustSeekBar.setProgress(item.index);
						holder.offCheck.setChecked(false);
						holder.idleCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_on.setOnClickListener "
										+ "ESD_COLOR_ADJLAMP "
										+ "on checked, 255");
					}
				} else {
					if (checked) {
						// For non-lamp types 1 is the only index getView shows as on.
						item.index = 1;
						holder.offCheck.setChecked(false);
						holder.idleCheck.setChecked(false);
						Log.i("SceneEditAdapterV1",
								"item_chk_on.setOnClickListener "
										+ "checked, on, " + "id "
										+ item.getSerial());
					}
				}
				Log.i("SettingSceneEdit", "item_chk_on onClick pos " + pos);
			}
		}
	}
}

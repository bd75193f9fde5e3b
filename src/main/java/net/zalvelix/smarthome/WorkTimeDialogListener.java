/*
 * Stores the work time chosen in the picker dialog in the scene item and shows it on the row, with
 * 0 shown as unlimited.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;

class WorkTimeDialogListener implements DialogInterface.OnClickListener {
	final WorkTimeClickListener parent;

	WorkTimeDialogListener(WorkTimeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position comes from the holder's workTimeText tag at the moment the button is
		// pressed.
		int tag = (Integer) parent.holder.workTimeText.getTag();
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(tag);
		if (item != null) {
			// The picker read is the one createWorkTimePicker built for this dialog, as long as no
			// other picker was created in between.
			item.timeout = parent.adapter.timePicker.getValue();
			if (item.timeout == 0) {
				parent.holder.workTimeText
						.setText(R.string.fsk_scene_worktime_unlimited);
			} else {
				parent.holder.workTimeText.setText(Integer
						.toString(item.timeout));
			}
		}
	}
}

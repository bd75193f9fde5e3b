/*
 * Applies the delay chosen in the picker dialog to the scene item and shows it on the row.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;

class DelayDialogListener implements DialogInterface.OnClickListener {
	final DelayClickListener parent;

	DelayDialogListener(DelayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The position is read from the holder's delayText tag when the button is pressed, not
		// when the dialog opened.
		int tag = (Integer) parent.holder.delayText.getTag();
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(tag);
		if (item != null) {
			item.retries = parent.adapter.timePicker.getValue();
			parent.holder.delayText.setText(Integer.toString(item.retries));
		}
	}
}

/*
 * Opens a time picker dialog for a scene row's work time when its work time text is clicked,
 * starting from the item's current timeout.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

class WorkTimeClickListener implements View.OnClickListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	WorkTimeClickListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		Log.i("SceneEditAdapterV1", "item_worktime clicked pos " + pos);
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
		if (item != null) {
			// Replaces adapter.timePicker, where WorkTimeDialogListener reads the chosen seconds.
			View tpView = adapter.createWorkTimePicker(item.timeout);
			String str1 = adapter.context.getResources().getString(R.string.yc_scene_time_select);
			String str2 = adapter.context.getResources().getString(R.string.btn_ok);
			String str3 = adapter.context.getResources().getString(R.string.btn_cancel);
			// The negative button is labelled btn_ok and applies the value; the positive button,
			// labelled btn_cancel, has no listener and only closes the dialog.
			new AlertDialog.Builder(adapter.context)
					.setTitle(str1)
					.setView(tpView)
					.setNegativeButton(str2, new WorkTimeDialogListener(this))
					.setPositiveButton(str3, null).show();
		}
	}
}

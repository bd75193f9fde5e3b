/*
 * Opens a time picker dialog for a scene row's delay when the delay text is clicked, with the
 * item's current retries value preselected.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

class DelayClickListener implements View.OnClickListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	DelayClickListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		Log.i("SceneEditAdapterV1", "item_delay clicked pos " + pos);
		DevicePacket item = IPCSettingSceneEdit.sceneItems.get(pos);
		if (item != null) {
			// createDelayPicker also replaces adapter.timePicker, which is where
			// DelayDialogListener later reads the chosen value.
			View tpView = adapter.createDelayPicker(item.retries);
			String str1 = adapter.context.getResources().getString(R.string.yc_scene_time_select);
			String str2 = adapter.context.getResources().getString(R.string.btn_ok);
			String str3 = adapter.context.getResources().getString(R.string.btn_cancel);
			// The negative button, labelled with btn_ok, applies the value through
			// DelayDialogListener; the positive button, labelled btn_cancel, has no listener and
			// only closes the dialog.
			new AlertDialog.Builder(adapter.context)
					.setTitle(str1)
					.setView(tpView)
					.setNegativeButton(str2, new DelayDialogListener(this))
					.setPositiveButton(str3, null)
					.show();
		}
	}
}

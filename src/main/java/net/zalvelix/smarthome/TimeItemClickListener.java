/*
 * Opens the time picker dialog for the clicked feeder timer row, but only when the adapter found a
 * device packet.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class TimeItemClickListener implements View.OnClickListener {
	final FeederTimerAdapter adapter;

	TimeItemClickListener(
			FeederTimerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(final View view) {
		// Set before the picker is built and kept for TimeDialogOkListener, which writes into this
		// slot. It is set even when no dialog opens.
		adapter.selectedItem = (Integer) view.getTag();
		Log.i("FeederTimerAdapter", "item_time clicked pos " + adapter.selectedItem);
		if (adapter.device != null) {
			final View tp = adapter.createTimePickerView(adapter.selectedItem);

			String ptitle = adapter.context.getResources().getString(R.string.yc_scene_time_select);
			String contentOK = adapter.context.getResources().getString(R.string.btn_ok);
			String contentCancel = adapter.context.getResources().getString(R.string.btn_cancel);

			// TimeDialogOkListener is attached to the button labelled OK; the button labelled
			// Cancel only closes the dialog.
			new AlertDialog.Builder(adapter.context)
					.setTitle(ptitle)
					.setView(tp)
					.setNegativeButton(contentOK, new TimeDialogOkListener(this))
					.setPositiveButton(contentCancel, null).show();
		}
	}
}

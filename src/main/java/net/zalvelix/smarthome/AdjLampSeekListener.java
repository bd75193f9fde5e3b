/*
 * Handles a user dragging the brightness seek bar of a lamp row in the scene editor: it shows the
 * new level, moves the on/off/idle boxes to match and writes the level into the scene item through
 * the adapter.
 */
package net.zalvelix.smarthome;

import android.widget.SeekBar;

class AdjLampSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	AdjLampSeekListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

    @Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Changes made by code, such as setProgress in getView or the on/off listeners, arrive
		// with fromUser false and are skipped, so only a drag edits the item.
		if (fromUser) {
			int viewPos = (Integer) seekBar.getTag();
			String v = String.format("%d", progress);
			holder.adjustValueText.setText(v);
			// A level above 0 counts as on and 0 counts as off; idle is cleared either way because
			// a drag always gives the row an explicit level.
			if (progress > 0) {
				holder.onCheck.setChecked(true);
				holder.offCheck.setChecked(false);
				holder.idleCheck.setChecked(false);
			} else {
				holder.onCheck.setChecked(false);
				holder.offCheck.setChecked(true);
				holder.idleCheck.setChecked(false);
			}
			adapter.modified = true;
			adapter.setOnOffScreen(viewPos, progress);
		}
	}
    @Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
    @Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

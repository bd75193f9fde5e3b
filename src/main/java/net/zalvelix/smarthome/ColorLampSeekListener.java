/*
 * Handles a user dragging the seek bar of a type 20 row: it echoes the level as text, sets on or
 * off from it and stores it in the scene item through setOnOffScreen.
 */
package net.zalvelix.smarthome;

import android.widget.SeekBar;

class ColorLampSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SceneEditAdapter adapter;
	final ItemViewHolder2 holder;

	ColorLampSeekListener(SceneEditAdapter adapter, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

    @Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags reach the body; setProgress calls from getView or the on/off listeners report
		// fromUser false.
		if (fromUser) {
			// The tag is the row position that getView sets on every bind, so it stays correct
			// after the view is recycled.
			int viewPos = (Integer) seekBar.getTag();
			String v = String.format("%d", progress);
			holder.adjustValueText.setText(v);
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

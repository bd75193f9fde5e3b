package net.zalvelix.smarthome;

import android.view.View;

/**
 * Rename button of a SwitchListAdapter row; the button's tag is the row position.
 */
class TagClickListener implements View.OnClickListener {
	final SwitchListAdapter adapter;

	TagClickListener(SwitchListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String tag = v.getTag().toString();
		adapter.showRenameDialog(Integer.parseInt(tag), tag);
	}
}

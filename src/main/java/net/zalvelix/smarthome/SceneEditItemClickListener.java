package net.zalvelix.smarthome;

import android.view.View;

/**
 * Row listener for {@link DoorListAdapter}.
 */
class SceneEditItemClickListener implements View.OnClickListener {

	final DoorListAdapter owner;

	SceneEditItemClickListener(DoorListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Object packet = view.getTag();
		// The row's tag must be set; its string form goes to the rename dialog.
		owner.showRenameDialog(owner.owner.context, packet.toString());
	}
}

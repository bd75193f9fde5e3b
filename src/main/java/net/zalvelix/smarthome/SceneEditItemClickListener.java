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
		// The row's tag is its position; it goes to the rename dialog as row and as entry index.
		owner.showRenameDialog(Integer.parseInt(packet.toString()), packet.toString());
	}
}

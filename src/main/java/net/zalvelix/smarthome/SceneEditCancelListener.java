/*
 * Cancel handler for the delete-scene dialog. It does nothing, so the dialog only closes in its
 * normal way.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Cancel listener for {@link SceneEditButtonListener}.
 */
class SceneEditCancelListener implements DialogInterface.OnClickListener {

	final SceneEditButtonListener parent;

	SceneEditCancelListener(SceneEditButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}

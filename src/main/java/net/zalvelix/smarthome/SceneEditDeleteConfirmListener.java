/*
 * Runs when deletion is confirmed. It shows a saving progress dialog, starts a thread that
 * dismisses the dialog and finishes the editor after about a second, sends the delete request, and
 * sets result 0 with an empty intent. It reaches the screen through the button listener that built
 * the dialog.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Delete confirm listener for {@link SceneEditButtonListener}.
 */
class SceneEditDeleteConfirmListener implements DialogInterface.OnClickListener {

	final SceneEditButtonListener parent;

	SceneEditDeleteConfirmListener(SceneEditButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.editScene.progressDialog = ProgressDialog.show(parent.editScene, null, parent.editScene.getString(R.string.settings_saving));
		new SceneEditDeleteThread(this).start();
		parent.editScene.sendDeleteScene();
		Intent mIntent = new Intent();
		parent.editScene.setResult(0, mIntent);
	}
}

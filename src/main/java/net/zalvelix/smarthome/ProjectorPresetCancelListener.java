/*
 * Cancel listener for the projector preset dialog; it does nothing, and AlertDialog dismisses
 * itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectorPresetCancelListener implements DialogInterface.OnClickListener {
	final ProjectorNameLongClickListener parent;

	ProjectorPresetCancelListener(ProjectorNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

/*
 * Cancel listener for the projector training dialog; its handler is empty, so the dialog simply
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectorTrainCancelListener implements DialogInterface.OnClickListener {
	final ProjectorNameLongClickListener parent;

	ProjectorTrainCancelListener(ProjectorNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

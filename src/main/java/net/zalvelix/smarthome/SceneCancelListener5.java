/*
 * Cancel button of the scene dialog; it does nothing, so the zone's stored scene and the device
 * stay unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SceneCancelListener5 implements OnClickListener {
	final SceneClickListener2 owner;

	SceneCancelListener5(SceneClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Cancel handler for the scene dialog: it sends nothing and leaves the entry's aux value
 * unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneCancelListener2 implements DialogInterface.OnClickListener {
	SceneCancelListener2(SceneSelectClickListener foo) {
		parent = foo;
	}

	final SceneSelectClickListener parent;

    @Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

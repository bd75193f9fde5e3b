/*
 * Records the tapped row of the scene dialog in the adapter's selectedSceneIndex, which
 * SceneConfirmListener reads when OK is pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneChoiceListener implements DialogInterface.OnClickListener {
	SceneChoiceListener(SceneSelectClickListener foo) {
		parent = foo;
	}

	final SceneSelectClickListener parent;

    @Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.selectedSceneIndex = (byte) which;
	}
}

/*
 * Records a tapped scene row in the BabyNurseAdapter's selectedIndex, cast through byte; nothing
 * is applied until OK.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SceneChoiceListener4 implements OnClickListener {
	final SceneClickListener2 owner;

	SceneChoiceListener4(SceneClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.owner.owner.selectedIndex = (byte)which;
	}
}

/*
 * Applies the scene chosen in the dialog. Only when selectedIndex maps to a different row than the
 * zone's current code does it write the new code into the zone. It then refreshes the activity's
 * babyAdapter if present and sends the whole zone to the device as command 205.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SceneOkListener2 implements OnClickListener {
	final SceneClickListener2 owner;

	SceneOkListener2(SceneClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog scene index =" + this.owner.owner.selectedIndex);
		// Because rows are compared, pressing OK without changing the selection sends nothing.
		if(this.owner.owner.selectedIndex != this.owner.owner.activity.sceneCodeToIndex(this.owner.owner.selectedZone.getAuxValue())) {
			this.owner.owner.selectedZone.setAuxValue(this.owner.owner.activity.sceneIndexToCode(this.owner.owner.selectedIndex));
			System.out.println("AlertDialog set scene mode " + this.owner.owner.selectedZone.getAuxValue());
			if(this.owner.owner.activity.babyAdapter != null) {
				this.owner.owner.activity.babyAdapter.notifyDataSetChanged();
			}

			byte[] data = this.owner.owner.selectedZone.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, data, data.length);
		}

	}
}

/*
 * Applies the row chosen in the scene dialog to selectedItem when OK is pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneConfirmListener implements DialogInterface.OnClickListener
{
    SceneConfirmListener(SceneSelectClickListener foo)
    {
        super();
        parent = foo;
    }

	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog scene index =" +
				parent.adapter.selectedSceneIndex);
		// Nothing is sent when the choice equals the index of the current mode.
		if(parent.adapter.selectedSceneIndex!=
				parent.adapter.modeToSceneIndex(FingerprintLockAdapter.selectedItem.getAuxValue()))
		{
			// The row becomes the entry's aux value and the list is redrawn so the scene icon
			// follows. The whole entry is then serialised and sent as command 205. For example,
			// picking row 6 on an entry at mode 0 (row 5) stores mode 7.
			FingerprintLockAdapter.selectedItem.setAuxValue(parent.adapter.sceneIndexToMode(parent.adapter.selectedSceneIndex));
			System.out.println("AlertDialog set scene mode "+ FingerprintLockAdapter.selectedItem.getAuxValue());
			parent.adapter.notifyDataSetChanged();
			byte args[] = FingerprintLockAdapter.selectedItem.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, args, args.length);
		}
	}      
	final SceneSelectClickListener parent;

}

/*
 * Stores the row tapped in the off-scene dialog as the adapter's pendingScene, which
 * OffSceneOkListener then compares with sceneIndex.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Process the off-scene select event.
 *
 */
class OffSceneSelectListener implements DialogInterface.OnClickListener {
	/* Click event controller */
	final OffSceneClickListener owner; 
	
	OffSceneSelectListener(final OffSceneClickListener _owner) {
		owner = _owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{		
		// The choice is only held here until OK.
		owner.adapter.pendingScene = (byte)which;
	}
}

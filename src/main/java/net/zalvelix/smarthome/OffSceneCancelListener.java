package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Cancel the off-scene selection.
 *
 */
class OffSceneCancelListener implements DialogInterface.OnClickListener
{
	/* Click event controller */
	final OffSceneClickListener owner;
	
	OffSceneCancelListener(final OffSceneClickListener _owner) 
	{
		owner = _owner;
	}
			
	/**
	 * Cancel leaves pendingScene, sceneIndex and the device unchanged and sends nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// do nothing
	}
}

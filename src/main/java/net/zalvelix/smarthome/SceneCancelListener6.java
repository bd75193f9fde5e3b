package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Cancel the scene selection.
 *
 */
class SceneCancelListener6 implements DialogInterface.OnClickListener 
{
	/* Click event controller */
	final OnSceneClickListener owner;
	
	SceneCancelListener6(final OnSceneClickListener _owner) 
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

/*
 * Cancel handler for the idle-scene dialog of settings rows; it does nothing, so the choice is not
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeviceIdleCancelListener implements DialogInterface.OnClickListener
{
	final IdleSceneClickListener owner;

	DeviceIdleCancelListener(IdleSceneClickListener owner)
	{
		this.owner = owner;
	}
	
public void onClick(DialogInterface dialog, int position)
{  
	
return ; 

}  
}

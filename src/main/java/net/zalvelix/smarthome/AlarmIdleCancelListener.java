/*
 * Cancel handler for the idle-scene dialog of alarm rows; it does nothing, so the tapped choice is
 * not sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlarmIdleCancelListener implements DialogInterface.OnClickListener
{
	final IdleSceneClickListener owner;

	AlarmIdleCancelListener(IdleSceneClickListener owner)
	{
		this.owner = owner;
	}
	
public void onClick(DialogInterface dialog, int position )
{  
	
return ; 

}  
}

/*
 * Cancel handler for the alarm-scene dialog of settings rows; does nothing, so the choice is not
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeviceCancelListener implements DialogInterface.OnClickListener
{
	final SceneClickListener3 owner;

DeviceCancelListener(SceneClickListener3 owner)
{
	this.owner = owner;
}

public void onClick(DialogInterface dialog, int position )
{  
	
return ; 

}  
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Records the tapped position as owner.owner.delaySeconds, without the byte cast used by the scene
 * listeners.
 */
class ZoneChoiceListener implements DialogInterface.OnClickListener
{ 
	final DefenseDelayClickListener owner;

ZoneChoiceListener(DefenseDelayClickListener owner)
{
	this.owner = owner;
}

public void onClick(DialogInterface dialog, int position)
{  
	owner.owner.delaySeconds = position;
return ; 

}  
}

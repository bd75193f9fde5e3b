/*
 * Records the tapped alarm-scene position in adapter.selectedIndex for AlarmSceneConfirmListener;
 * the byte cast wraps positions above 127.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlarmSceneChoiceListener implements DialogInterface.OnClickListener
{ 
	final SceneClickListener3 owner;

	AlarmSceneChoiceListener(SceneClickListener3 owner)
	{
		this.owner = owner;
	}
	
public void onClick(DialogInterface dialog, int position )
{  
	owner.adapter.selectedIndex = (byte)position;
   return ; 
}  
}

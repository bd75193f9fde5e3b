/*
 * On OK in the idle-scene dialog of a DeviceSettings row, stores the chosen scene code in the
 * channel field, redraws the list and sends the whole settings object with IO control 205. The
 * choice comes from adapter.selectedIndex, set by DeviceIdleSceneChoiceListener.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import com.p2p.frame.DeviceSettings;

class DeviceIdleSceneConfirmListener implements DialogInterface.OnClickListener
{ 
	final IdleSceneClickListener owner;
	final DeviceSettings device;

	DeviceIdleSceneConfirmListener(IdleSceneClickListener owner, DeviceSettings device)
	{
		this.owner = owner;
		this.device = device;
	}
	
public void onClick(DialogInterface dialog, int item)  
{  
	
	System.out.println("AlertDialog scene index ="+owner.adapter.selectedIndex);	
	
	// Compares indices, not codes; an unchanged choice sends nothing.
	if (owner.adapter.selectedIndex != owner.adapter.liveView.sceneCodeToIndex(device.getChannel()))
	{
		device.setChannel(owner.adapter.liveView.sceneIndexToCode(owner.adapter.selectedIndex));
		System.out.println("AlertDialog set idle scene mode "+device.getAuxValue());
		
		owner.adapter.notifyDataSetChanged();
		
		byte[] bdc = device.toBytes();
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, bdc, bdc.length);
	}
return ; 

}  
}

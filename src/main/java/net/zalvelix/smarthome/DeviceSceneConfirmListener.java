/*
 * On OK in the alarm-scene dialog of a DeviceSettings row, stores the chosen scene code in
 * auxValue, redraws the list and sends the whole settings object with IO control 205. The choice
 * comes from adapter.selectedIndex, set by DeviceSceneChoiceListener.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import com.p2p.frame.DeviceSettings;

class DeviceSceneConfirmListener implements DialogInterface.OnClickListener
{ 
	final SceneClickListener3 owner;
	final DeviceSettings device;
	
	DeviceSceneConfirmListener(SceneClickListener3 owner, DeviceSettings device)
	{
		this.owner = owner;
		this.device = device;
	}
	
public void onClick(DialogInterface dialog, int item)  
{  
	
	System.out.println("AlertDialog scene index ="+owner.adapter.selectedIndex);	
	
	// Compares indices, not codes; an unchanged choice sends nothing.
	if (owner.adapter.selectedIndex != owner.adapter.liveView.sceneCodeToIndex(device.getAuxValue()))
	{
		device.setAuxValue(owner.adapter.liveView.sceneIndexToCode(owner.adapter.selectedIndex));
		System.out.println("AlertDialog set scene mode "+device.getAuxValue());
		
		owner.adapter.notifyDataSetChanged();
		
		byte[] bdc = device.toBytes();
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, bdc, bdc.length);
	}
return ; 

}  
}

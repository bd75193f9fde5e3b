/*
 * On OK in the idle-scene dialog of a DevicePacket row, sends the chosen scene only if it differs
 * from the current one, reading the choice from adapter.selectedIndex as set by
 * AlarmIdleSceneChoiceListener.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import com.p2p.frame.ControlFrame2;
import com.p2p.frame.DevicePacket;

class AlarmIdleSceneConfirmListener implements DialogInterface.OnClickListener
{ 
	final IdleSceneClickListener owner;
	final DevicePacket alarm;
	
	AlarmIdleSceneConfirmListener(IdleSceneClickListener owner, DevicePacket alarm)
	{
		this.owner = owner;
		this.alarm = alarm;
	}
	
public void onClick(DialogInterface dialog, int item)  
{  
	
	System.out.println("AlertDialog scene index ="+owner.adapter.selectedIndex);	
	
	int auxval;
	ControlFrame2 t2 = null;
	
	// Same rule IdleSceneClickListener used to preselect, so OK without a tap matches and sends
	// nothing.
	if (alarm.isCooling())
	{
		auxval = owner.adapter.liveView.sceneCodeToIndex(alarm.getAlarmLevel());
	}
	else
		auxval = 0;

	if (owner.adapter.selectedIndex != auxval)
	{
	
		t2 = new ControlFrame2();
		auxval = owner.adapter.liveView.sceneIndexToCode(owner.adapter.selectedIndex);

		// -1 from sceneIndexToCode clears the level and sends opcode 0; any other code is set with
		// opcode 1.
		if (auxval == -1)
		{
			alarm.setAlarmLevel(false, (byte)0);
			t2.opcode = 0;
		}
		else
		{
			alarm.setAlarmLevel(true, (byte)(auxval & 0xFF));
			t2.opcode = 1;
		}
		
		owner.adapter.notifyDataSetChanged();
		
		t2.deviceAddress = alarm.getSerial();
		t2.channel = 0;
		// Read after setAlarmLevel, so the frame carries the new value; this path uses channel 0.
		t2.param = alarm.getAlarmLevel();
		
		byte[] bdc = t2.toBytes();
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(264, bdc, bdc.length);
	}
return ; 

}  
}

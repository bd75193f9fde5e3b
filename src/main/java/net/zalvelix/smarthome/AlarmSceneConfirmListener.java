/*
 * On OK in the alarm-scene dialog of a DevicePacket row, sends the chosen scene only if it differs
 * from the current one, reading the choice from adapter.selectedIndex as set by
 * AlarmSceneChoiceListener.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import com.p2p.frame.ControlFrame2;
import com.p2p.frame.DevicePacket;

class AlarmSceneConfirmListener implements DialogInterface.OnClickListener
{ 
	final SceneClickListener3 owner;
	final DevicePacket alarm;
	
	AlarmSceneConfirmListener(SceneClickListener3 owner, DevicePacket alarm)
	{
		this.owner = owner;
		this.alarm = alarm;
	}
	
public void onClick(DialogInterface dialog, int item)  
{  
	
	System.out.println("AlertDialog scene index ="+owner.adapter.selectedIndex);	
	
	int auxval;
	ControlFrame2 t2 = null;
	
	// Same rule SceneClickListener3 used to preselect, so OK without a tap matches and sends
	// nothing.
	if (alarm.isHeating())
	{
		auxval = owner.adapter.liveView.sceneCodeToIndex(alarm.getAlarmValue());
	}
	else
		auxval = 0;

	if (owner.adapter.selectedIndex != auxval)
	{
	
		t2 = new ControlFrame2();
		auxval = owner.adapter.liveView.sceneIndexToCode(owner.adapter.selectedIndex);

		// -1 from sceneIndexToCode clears the value and sends opcode 0; any other code is set with
		// opcode 1.
		if (auxval == -1)
		{
			alarm.setAlarmValue(false, (byte)0);
			t2.opcode = 0;
		}
		else
		{
			alarm.setAlarmValue(true, (byte)(auxval & 0xFF));
			t2.opcode = 1;
		}
		
		owner.adapter.notifyDataSetChanged();
		
		t2.deviceAddress = alarm.getSerial();
		t2.channel = 1;
		// Read after setAlarmValue, so the frame carries the new value; this path uses channel 1.
		t2.param = alarm.getAlarmValue();
		
		byte[] bdc = t2.toBytes();
		ActivityLiveView_v3.currentDevice2.sendIoCtrl(264, bdc, bdc.length);
	}
return ; 

}  
}

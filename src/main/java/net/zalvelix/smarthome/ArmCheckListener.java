/*
 * Handles a tap on a lock row's arm check box. It takes the zone id from the box's tag and finds
 * the first task-list entry of the current device with that min value. It stores the checked state
 * there as 1 or 0 in the tag field and sends it to the device as a mode packet through command
 * 268.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ModePacket;

class ArmCheckListener implements View.OnClickListener {
	ArmCheckListener(FingerprintLockAdapter foo) {
		adapter = foo;
	}

	final FingerprintLockAdapter adapter;

    @Override
	public void onClick(final View v) {
		CheckBox check = (CheckBox) v;
		int zoneId = ((Integer) check.getTag()).intValue();
		ActivityLiveView_v3.vibrator.vibrate(150L);
		if (ActivityLiveView_v3.currentDevice2 != null) {

            for (DeviceSettings ds :ActivityLiveView_v3.currentDevice2.taskList) {
                if (ds.getMinValue() == zoneId) {
                	ds.tag= check.isChecked()?(byte)0x01:(byte)0x00;
                    ModePacket packet = new ModePacket();
                    packet.id = ds.getMinValue();
                    // Level 0 marks this as an arm change; SoundCheckListener sends command 268
                    // with level 1.
                    packet.level = 0x00;
                    packet.mode = ds.tag;
                    // Arming resets flag 3 to 0; disarming leaves it as it is.
                    if(ds.tag==0x01)
                    	ds.setFlag3(0);
                    Log.i("ListAdapter_FPRTLock", "item_arm_state zoneId " + zoneId + " arm " + packet.mode);
                    byte args[] = packet.toBytes();
            		
            		ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, args, args.length);
                	break;
                }
            }
		}

	}
}

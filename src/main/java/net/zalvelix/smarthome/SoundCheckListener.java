/*
 * Handles a tap on a lock row's audio check box. It finds the first task-list entry of the current
 * device whose min value equals the box's tag and stores 1 for sound or 0 for muted in its version
 * field. It then sends that value as a mode packet through command 268.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ModePacket;

class SoundCheckListener implements View.OnClickListener {
	SoundCheckListener(FingerprintLockAdapter foo) {
		adapter = foo;
	}

	final FingerprintLockAdapter adapter;

    @Override
	public void onClick(android.view.View v) {
		CheckBox check = (CheckBox) v;
		int zoneId = ((Integer) check.getTag()).intValue();
		ActivityLiveView_v3.vibrator.vibrate(150L);
		if (ActivityLiveView_v3.currentDevice2 != null) {

            for (DeviceSettings ds :ActivityLiveView_v3.currentDevice2.taskList) {
                if (ds.getMinValue() == zoneId) {
                	ds.version= check.isChecked()?(byte)0x01:(byte)0x00;
                    ModePacket packet = new ModePacket();
                    packet.id = ds.getMinValue();
                    // Besides the mode value, level 1 is the only field that differs from
                    // ArmCheckListener's packet.
                    packet.level = 0x01;
                    packet.mode = ds.version;
                    Log.i("ListAdapter_FPRTLock", "item_arm_sound zoneId " + zoneId + " sound " + packet.mode);
                    byte args[] = packet.toBytes();
                    ActivityLiveView_v3.currentDevice2.sendIoCtrl(268, args, args.length);
                	break;
                }
            }
		}

	}
}

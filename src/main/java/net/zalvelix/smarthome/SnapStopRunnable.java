/*
 * Posted 500 ms after a button release by SnapAlarmDialog.scheduleStopCommand; sends a control
 * frame built from 0 and 1 as command 9 to the current device, when one is set.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ControlFrame;

class SnapStopRunnable implements Runnable {

	final SnapAlarmDialog owner;

	SnapStopRunnable(SnapAlarmDialog snapalarmdialog) {
		super();
		owner = snapalarmdialog;
	}

	public void run() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			byte[] controlFrame = ControlFrame.buildControlFrame((byte) 0,
					(byte) 1);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(9, controlFrame, 8);
		}
	}

}

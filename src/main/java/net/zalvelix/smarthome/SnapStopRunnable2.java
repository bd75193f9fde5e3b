/*
 * Sends the stop control frame, command 0 with value 1, after a direction button is released; it
 * checks only that a device is set, not that it is connected.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ControlFrame;

class SnapStopRunnable2 implements Runnable {
	final SnapAdjustDialog owner;

	SnapStopRunnable2(SnapAdjustDialog dialog) {
		owner = dialog;
	}

	public void run() {
		if (this.owner.device != null)
			this.owner.device
					.sendIoCtrl(9, ControlFrame.buildControlFrame((byte) 0, (byte) 1), 8);
	}
}

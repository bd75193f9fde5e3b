/*
 * Runnable posted by AlarmSnapDialog.sendStopDelayed; it sends control frame 0 with value 1 to the
 * dialog's device when a device is set, ending a pan begun by a press.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.ControlFrame;

/**
 * Delayed Runnable for sending stop PTZ command
 *
 */
class AlarmSnapStopRunnable implements Runnable
{
	final AlarmSnapDialog dialog;
	
	AlarmSnapStopRunnable(AlarmSnapDialog snapDialog)
	{
		dialog = snapDialog;
	}

	@Override
	public void run() {
        if(dialog.device != null )
            dialog.device.sendIoCtrl(9, ControlFrame.buildControlFrame((byte)0, (byte) 1), 8);
	}
	
}

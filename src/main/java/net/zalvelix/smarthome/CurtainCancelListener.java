/*
 * When the dialog's cancel button is pressed, sends a fixed two-byte command with two zero data
 * bytes to curtain.targetDevice, then dismisses the dialog and cancels curtain.timer.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CurtainCancelListener implements DialogInterface.OnClickListener
{
    final ActListCurtain curtain;

    CurtainCancelListener(ActListCurtain act) {
        curtain = act;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		byte[] data ={0x00,0x00};
		byte[] cmd = {(byte)(0xAB),0x54};
		curtain.curtainControl.sendLogin(curtain.targetDevice,data,cmd);
		dialog.dismiss();
		curtain.timer.cancel();

	}
}

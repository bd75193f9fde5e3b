/*
 * Ends a speaker learning session from the learning dialog: it sends the stop pair, closes the
 * dialog, and cancels learningTimer so SpeakerStopTimerTask no longer runs.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SpeakerStopDialogListener implements DialogInterface.OnClickListener {

	final ActSpeakerControl activity;
	
	SpeakerStopDialogListener(ActSpeakerControl activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		byte buff[] = {0x00, 0x00};
		byte learning_code[] = new byte[]{(byte)0xab, 0x54};
		activity.device.sendLogin(activity.sectionRfid, buff, learning_code);
		dialog.dismiss();
		// Requires that a mode-1 send has already created the timer.
		activity.learningTimer.cancel();
    }
}

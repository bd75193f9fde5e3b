/*
 * A timer task scheduled by SpeakerControlClickListener. It closes the learning dialog and cancels
 * its own timer, so it acts once.
 */
package net.zalvelix.smarthome;

import java.util.TimerTask;

class SpeakerStopTimerTask extends TimerTask{

	final ActSpeakerControl activity;
	
	SpeakerStopTimerTask(ActSpeakerControl activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.learningDialog.dismiss();
		activity.learningTimer.cancel();
	}

}

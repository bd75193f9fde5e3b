/*
 * Dialog button handler that cancels the given countdown and resets the activity's pendingCount to
 * 0.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.os.CountDownTimer;

class CancelTimerListener implements DialogInterface.OnClickListener {
	final ActivitySmartHome activity;
	final CountDownTimer parentTimer;

	CancelTimerListener(ActivitySmartHome holder,
			CountDownTimer timer) {
		this.activity = holder;
		this.parentTimer = timer;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Cancelling stops any further tick or finish callbacks from this timer.
		this.parentTimer.cancel();
		this.activity.pendingCount = 0;
	}
}

/*
 * Dialog button handler that stops the countdown timer it was given and sets the activity's volume
 * field back to zero.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.os.CountDownTimer;

class CountdownCancelListener implements DialogInterface.OnClickListener {
    final ActCamControl_v3 activity;

    final CountDownTimer timer;

    CountdownCancelListener(ActCamControl_v3 activity, CountDownTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.timer.cancel();
        this.activity.volume = 0;
    }
}

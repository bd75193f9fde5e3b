package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.os.CountDownTimer;

/**
 * Cancel button of the arming countdown of ActivitySmartHome_v3: stops the timer before it arms.
 */
class CancelTimerListener2 implements DialogInterface.OnClickListener {
    final ActivitySmartHome_v3 activity;
    final CountDownTimer timer;

    CancelTimerListener2(ActivitySmartHome_v3 activity, CountDownTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        timer.cancel();
        activity.cameraCount = 0;
    }
}

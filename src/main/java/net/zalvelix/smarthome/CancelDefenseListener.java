/*
 * Dialog button handler that cancels a running countdown timer and resets the live view's pending
 * command to 0, so the delayed defense step never fires.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.os.CountDownTimer;

class CancelDefenseListener implements DialogInterface.OnClickListener {
    final ActivityLiveView liveView;
    final CountDownTimer timer;

    CancelDefenseListener(final ActivityLiveView view, CountDownTimer timer)
    {
        this.liveView = view;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        timer.cancel();
        liveView.pendingCommand = 0;
    }
}

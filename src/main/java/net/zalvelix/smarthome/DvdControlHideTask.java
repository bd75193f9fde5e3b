/*
 * Timer task that closes the learning dialog and cancels the timer that ran it, so it fires only
 * once.
 */
package net.zalvelix.smarthome;

import java.util.TimerTask;

class DvdControlHideTask extends TimerTask {
    final ActDVDControl activity;

    DvdControlHideTask(ActDVDControl activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.learningDialog.dismiss();
        activity.timer.cancel();
    }
}

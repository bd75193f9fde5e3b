/*
 * Timer task that dismisses learningDialog and cancels learningTimer, so its repeating schedule
 * stops after the first run.
 */
package net.zalvelix.smarthome;

import java.util.TimerTask;

class TvLearnTimeoutTask extends TimerTask {
    final ActTVControl control;

    TvLearnTimeoutTask(ActTVControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.learningDialog.dismiss();
        control.learningTimer.cancel();
    }
}

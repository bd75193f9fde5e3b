/*
 * Runs on the Timer's thread and closes the wait dialog. It then cancels its own timer, so it
 * fires only once.
 */
package net.zalvelix.smarthome;

import java.util.TimerTask;

class StbTimeoutTask extends TimerTask {
    final ActSTBControl control;

    StbTimeoutTask(ActSTBControl app) {
        this.control = app;
    }

    @Override
    public void run() {
        this.control.waitDialog.dismiss();
        this.control.timer.cancel();
    }
}

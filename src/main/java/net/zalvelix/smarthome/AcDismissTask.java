/*
 * Timer task that dismisses ActACControl's learningDialog and then cancels its timer, so no later
 * run follows.
 */
package net.zalvelix.smarthome;

import java.util.TimerTask;

class AcDismissTask extends TimerTask {
    final ActACControl control;

    AcDismissTask(ActACControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.learningDialog.dismiss();
        control.timer.cancel();
    }
}

/*
 * When the timer fires, closes the curtain screen's dialog and then cancels that same timer so it
 * runs no further tasks.
 */
package net.zalvelix.smarthome;

import java.util.TimerTask;

class CurtainDismissTask extends TimerTask {
    final ActListCurtain curtain;

    CurtainDismissTask(ActListCurtain curtain) {
        this.curtain = curtain;
    }

    public void run() {
        curtain.dialog.dismiss();
        curtain.timer.cancel();
    }
	
}

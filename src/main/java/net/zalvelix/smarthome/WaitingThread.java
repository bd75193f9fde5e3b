/*
 * Background loop that wakes every second until stopWaiting clears running, then dismisses dlg if
 * it is set and sends message 1 to its handler.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Handler;

class WaitingThread extends Thread {
    ActivitySettingVideo activity;
    private boolean running;
    private Handler handler;
    public AlertDialog dlg;

    public void stopWaiting() {
        this.running = false;
        // stopWaiting blocks the caller until the activity's session thread ends, which can take
        // up to about one 1000 ms sleep; session is cleared afterwards.
        if ((this.activity.session != null) && (this.activity.session.isAlive())) {
            try {
                this.activity.session.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.session = null;
        }
    }

    public void run() {
        this.running = true;
        while (this.running) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (this.dlg != null)
            this.dlg.dismiss();

        this.handler.sendEmptyMessage(1);
        System.out.println("===ThreadWaiting exit");
    }
}

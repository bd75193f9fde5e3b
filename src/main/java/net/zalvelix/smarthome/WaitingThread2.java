/*
 * Thread that sleeps in one-second steps until stopWaiting clears running. It then dismisses its
 * dialog, if one is set, and sends message 1 to its handler.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Handler;

class WaitingThread2 extends Thread {
    public AlertDialog dialog;

    private Handler handler;
    private boolean running;

    IPCSettingDevPass owner;

    /**
     * Called from another thread, e.g. by PasswordMessageHandler on 2106. It joins
     * owner.modifyHandler, which may take up to a second to see the flag, and then clears that
     * reference.
     */
    public void stopWaiting() {
        running = false;
        if (owner.modifyHandler != null && owner.modifyHandler.isAlive()) {
            try {
                owner.modifyHandler.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.modifyHandler = null;
        }
    }

    public void run() {
        running = true;
        while (running) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        handler.sendEmptyMessage(1);
        System.out.println("===ThreadWaiting exit");
    }
}

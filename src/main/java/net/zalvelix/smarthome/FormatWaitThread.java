/*
 * Background wait that sleeps in one-second steps until stopWait clears its flags. It then
 * dismisses the given dialog and posts message 1 to its FormatResultHandler, which shows the
 * format result. The flags are volatile, so a stop set from another thread is seen by the loop.
 * statusView is held for callers but not read here.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.TextView;

class FormatWaitThread extends Thread {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     */
    private Handler handler = new FormatResultHandler(this);
    public AlertDialog dialog = null;
    public TextView statusView = null;

    private volatile boolean running = false;
    private volatile boolean stopped = false;
    final ActivitySettingAdvanced activity;

    public FormatWaitThread(ActivitySettingAdvanced activity1, AlertDialog alertDialog, TextView textView) {
        this.activity = activity1;
        this.dialog = alertDialog;
        this.statusView = textView;
    }

    /**
     * Also joins and clears the activity's mWaitThread while that task is still alive.
     */
    public void stopWait() {
        this.stopped = true;
        this.running = false;
        // The join blocks the caller until that thread has exited; only then is the field cleared.
        if (this.activity.mWaitThread != null && this.activity.mWaitThread.isAlive()) {
            try {
                this.activity.mWaitThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.mWaitThread = null;
        }
    }

    @Override
    public void run() {
        this.running = true;
        // The flags are checked once per second, so the loop can end up to a second after
        // stopWait.
        while (this.running && !this.stopped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.handler.sendEmptyMessage(1);
        System.out.println("===ThreadWaiting exit");
    }
}

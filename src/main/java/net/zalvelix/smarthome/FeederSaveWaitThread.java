/*
 * Waits about a second, then dismisses the feeder save progress dialog and finishes the screen,
 * even if the sleep is interrupted.
 */
package net.zalvelix.smarthome;

class FeederSaveWaitThread extends Thread {
    final FeederTimerClickListener owner;

    FeederSaveWaitThread(FeederTimerClickListener ftl) {
        owner = ftl;
    }

    public void run() {
        try {
            sleep(1000L);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            owner.feederView.progressDialog.dismiss();
            owner.feederView.finish();
        }
    }
}

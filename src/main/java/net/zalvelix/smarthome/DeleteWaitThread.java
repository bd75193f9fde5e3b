/*
 * Waits about one second off the main thread. Then, in finally, it dismisses the progress dialog
 * and finishes the edit screen, so both happen even if the sleep is interrupted.
 */
package net.zalvelix.smarthome;

class DeleteWaitThread extends Thread {
    final DeleteConfirmListener2 listener;

    DeleteWaitThread(DeleteConfirmListener2 listenerIn) {
        listener = listenerIn;
    }

    public void run() {
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listener.owner.activity.progressDialog.dismiss();
            listener.owner.activity.finish();
        }
    }
}

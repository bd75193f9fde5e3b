/*
 * Waits about a second, then dismisses the delete progress dialog and finishes the screen; the
 * finally block does this even if the sleep is interrupted.
 */
package net.zalvelix.smarthome;

class DeleteWaitThread2 extends Thread {
    final DeleteConfirmClickListener owner;

    DeleteWaitThread2(DeleteConfirmClickListener dcc) {
        owner = dcc;
    }

    public void run() {
        try {
            sleep(1000L);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            owner.parent.settingView.progressDialog.dismiss();
            owner.parent.settingView.finish();
        }
    }
}

/*
 * Background thread that waits one second, then dismisses the project screen's progress dialog and
 * finishes the screen.
 */
package net.zalvelix.smarthome;

class DeleteFinishThread2 extends Thread {
    final DeleteConfirmListener3 confirmListener;

    DeleteFinishThread2(DeleteConfirmListener3 confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void run() {
        try {
            sleep(1000L);
        } catch(Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            // This is in finally, so the dialog is dismissed and the screen finished even when the
            // sleep is interrupted and the catch returns.
            confirmListener.parentListener.project.progressDialog.dismiss();
            confirmListener.parentListener.project.finish();
        }
	}

}

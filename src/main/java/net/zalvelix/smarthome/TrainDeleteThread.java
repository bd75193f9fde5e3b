/*
 * Waits one second, then dismisses the delete progress dialog and finishes the training screen;
 * the finally block runs even when the sleep is interrupted and the catch returns.
 */
package net.zalvelix.smarthome;

class TrainDeleteThread extends Thread {
    final TrainDeleteConfirmListener deleteConfirmListener;

    TrainDeleteThread(TrainDeleteConfirmListener listener) {
        this.deleteConfirmListener = listener;
    }

    public void run() {
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            this.deleteConfirmListener.actionListener.editActivity.progressDialog.dismiss();
            this.deleteConfirmListener.actionListener.editActivity.finish();
        }
    }
}

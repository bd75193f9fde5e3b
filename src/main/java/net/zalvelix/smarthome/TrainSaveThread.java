/*
 * Waits one second after a save starts, then dismisses the saving dialog if one was shown and
 * finishes the training screen; the finally block runs even when the catch returns.
 */
package net.zalvelix.smarthome;

class TrainSaveThread extends Thread {
    final TrainActionClickListener actionListener;

    TrainSaveThread(TrainActionClickListener listener) {
        this.actionListener = listener;
    }

    public void run() {
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // A blank-name save shows no dialog, so the field may be null.
            if (this.actionListener.editActivity.progressDialog != null)
                this.actionListener.editActivity.progressDialog.dismiss();
            this.actionListener.editActivity.finish();
        }
    }
}

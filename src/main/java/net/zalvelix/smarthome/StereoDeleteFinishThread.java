/*
 * Background thread that waits one second, then dismisses the stereo screen's progress dialog and
 * finishes the screen.
 */
package net.zalvelix.smarthome;

class StereoDeleteFinishThread extends Thread {
    final StereoDeleteConfirmListener confirmListener;

    StereoDeleteFinishThread(StereoDeleteConfirmListener confirmListener) {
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
            // sleep is interrupted and the catch block returns.
            confirmListener.parentListener.stereo.progressDialog.dismiss();
            confirmListener.parentListener.stereo.finish();
        }
	}

}

/*
 * Background thread that waits one second, then dismisses the stereo screen's progress dialog if
 * there is one and finishes the screen.
 */
package net.zalvelix.smarthome;

class StereoSaveFinishThread extends Thread {
    final StereoSettingsClickListener settingsListener;

    StereoSaveFinishThread(StereoSettingsClickListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    public void run() {
        try {
            sleep(1000L);
        } catch(Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            // The check is needed because save assigns a dialog only for a non-blank name; the
            // finally block makes this run even after an interrupted sleep.
            if (settingsListener.stereo.progressDialog != null) {
                settingsListener.stereo.progressDialog.dismiss();
            }
            settingsListener.stereo.finish();
        }
	}
};

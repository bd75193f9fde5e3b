/*
 * Background thread that waits one second, then dismisses the project screen's progress dialog if
 * there is one and finishes the screen.
 */
package net.zalvelix.smarthome;

class SaveFinishThread2 extends Thread {
    final ProjectSettingsClickListener settingsListener;

    SaveFinishThread2(ProjectSettingsClickListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    public void run() {
        try {
            sleep(1000L);
        } catch(Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            // The null check is needed because save assigns a dialog only for a non-blank name;
            // finally makes this run even after an interrupted sleep.
            if (settingsListener.project.progressDialog != null) settingsListener.project.progressDialog.dismiss();
            settingsListener.project.finish();
        }
	}
};

/*
 * Runs startAV on the current camera off the UI thread, then dismisses the loading dialog.
 */
package net.zalvelix.smarthome;

class CameraCommandThread extends Thread {
	final ActivitySmartHome activity;
	final int index;
	final long delay;

	CameraCommandThread(ActivitySmartHome holder,
			int index, long delay) {
		this.activity = holder;
		this.index = index;
		this.delay = delay;
	}

	public void run() {
		try {
			// The byte cast keeps the low 8 bits, so an index of 200 is passed as -56.
			this.activity.currentCamera.startAV(ActivityMain.sessionState,
					(byte) this.index, this.delay);
			this.activity.loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the dialog even when startAV throws.
			this.activity.loadingDialog.dismiss();
		}
	}
}

package net.zalvelix.smarthome;

/**
 * Closes the progress dialog and the screen shortly after saving.
 */
class SceneEditSaveThread extends Thread {

	final SceneEditButtonListener parent;

	SceneEditSaveThread(SceneEditButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// The progress dialog is dismissed and the screen finished about one second after the
			// save starts.
			sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parent.editScene.progressDialog.dismiss();
			parent.editScene.finish();
		}
	}
}

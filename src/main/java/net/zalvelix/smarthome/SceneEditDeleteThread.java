package net.zalvelix.smarthome;

/**
 * Closes the progress dialog and the screen shortly after deleting.
 */
class SceneEditDeleteThread extends Thread {

	final SceneEditDeleteConfirmListener parent;

	SceneEditDeleteThread(SceneEditDeleteConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Waits one second, then dismisses the progress dialog and finishes the screen even if
			// interrupted.
			sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parent.parent.editScene.progressDialog.dismiss();
			parent.parent.editScene.finish();
		}
	}
}

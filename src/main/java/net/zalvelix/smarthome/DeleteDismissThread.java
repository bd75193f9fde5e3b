/*
 * Waits about one second, then dismisses the delete progress dialog and finishes the edit screen,
 * even when the sleep throws.
 */
package net.zalvelix.smarthome;

class DeleteDismissThread extends Thread {
	final DeleteConfirmListener4 owner;
	DeleteDismissThread(DeleteConfirmListener4 ac)
	{
		owner = ac;
	}

	public void run() {
		try {
			sleep(1000L);

		} catch (Exception exception) {
			exception.printStackTrace();

		} finally {
			owner.owner.owner.progressDialog.dismiss();
			owner.owner.owner.finish();
		}
	}
}

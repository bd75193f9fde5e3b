/*
 * Waits about one second after a save, then dismisses the progress dialog if one was shown and
 * finishes the edit screen.
 */
package net.zalvelix.smarthome;

class SaveDismissThread extends Thread {
	final HealthEditClickListener owner;
	SaveDismissThread(HealthEditClickListener ac)
	{
		owner = ac;
	}

	public void run() {
		try {
			sleep(1000L);

		} catch (Exception exception) {
			exception.printStackTrace();

		} finally {
			if (owner.owner.progressDialog != null) owner.owner.progressDialog.dismiss();
			owner.owner.finish();
		}
	}

}

/*
 * Waits about one second on its own thread, then dismisses the activity's progress dialog and
 * finishes the activity; the finally block does this whether the sleep completes or is
 * interrupted.
 */
package net.zalvelix.smarthome;

class DeleteFinishThread extends Thread {

	final AlarmZoneDeleteListener owner;

	DeleteFinishThread(AlarmZoneDeleteListener alarmzonedeletelistener) {
		super();
		owner = alarmzonedeletelistener;
	}

	public void run() {
		try {
			sleep(1000L);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			owner.owner.activity.progressDialog.dismiss();
			owner.owner.activity.finish();
		}
		return;
	}
}

/*
 * After a save passes its checks, waits about one second on its own thread, then dismisses the
 * progress dialog and finishes the edit activity; the finally block does this even if the sleep is
 * interrupted.
 */
package net.zalvelix.smarthome;

class SaveFinishThread extends Thread {

	final AlarmEditClickListener owner;

	SaveFinishThread(AlarmEditClickListener alarmzoneeditclicklistener) {
		super();
		owner = alarmzoneeditclicklistener;
	}

	public void run() {
		try {
			sleep(1000L);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			owner.activity.progressDialog.dismiss();
			owner.activity.finish();
		}
		return;
	}
}

/*
 * Waits one second after a save, then dismisses the progress dialog if one was shown and finishes
 * the edit screen; finally runs even after an interrupted sleep.
 */
package net.zalvelix.smarthome;

/**
 * Thread for saving Remote settings
 */
class RemoteCtrlEditSaveThread  extends Thread {
	final RemoteCtrlEditClickListener owner;
	
	RemoteCtrlEditSaveThread(RemoteCtrlEditClickListener clickListener)
	{
		owner = clickListener;
	}

	@Override
	public void run() {
		try {
			sleep(1000L);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (owner.activity.progressDialog != null) owner.activity.progressDialog.dismiss();
			owner.activity.finish();
		}
	}
}

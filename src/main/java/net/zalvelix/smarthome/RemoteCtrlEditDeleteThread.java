/*
 * Waits one second, then in finally dismisses the progress dialog and finishes the edit screen;
 * finally runs even when the sleep is interrupted, so the screen closes either way.
 */
package net.zalvelix.smarthome;

/**
 * Thread for delete Remote
 *
 */
class RemoteCtrlEditDeleteThread extends Thread
{

	final RemoteCtrlEditDeleteListener owner;
	
	RemoteCtrlEditDeleteThread(RemoteCtrlEditDeleteListener deleteListener)
	{
		owner = deleteListener;
	}
	
	@Override
	public void run()
	{
		try {
			sleep(1000L);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			owner.owner.activity.progressDialog.dismiss();
			owner.owner.activity.finish();
		}
	}
}

/*
 * Background thread tied to a SceneTimerEditButtonListener, whose timerEdit screen it closes.
 */
package net.zalvelix.smarthome;

/** Closes the screen after a 1000 millisecond delay */
class CloseDelayThread extends Thread {
	
	final SceneTimerEditButtonListener owner;
	
	CloseDelayThread( SceneTimerEditButtonListener owner ) {
		this.owner = owner;
	}
	
	public void run(){
		try{
			sleep(1000);
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			owner.timerEdit.progressDialog.dismiss();
			owner.timerEdit.finish();
		}
	}
}

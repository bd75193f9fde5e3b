/*
 * Waits one second in the background, then dismisses the save progress dialog and finishes the
 * editor.
 */
package net.zalvelix.smarthome;

class SaveProgressThread extends Thread {
    final DefenseSceneClickListener owner;

    SaveProgressThread( final DefenseSceneClickListener owner) { this.owner = owner; }

    @Override
    public void run() {
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the dialog is closed and the page finished even if the
            // sleep is interrupted.
            owner.owner.progressDialog.dismiss();
            owner.owner.finish();
        }
    }
}

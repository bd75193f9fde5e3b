/*
 * Waits about one second, then, in finally, dismisses the save progress dialog and finishes the
 * edit screen, whether or not the send succeeded.
 */
package net.zalvelix.smarthome;

class SaveWaitThread extends Thread {
    final AlarmEditClickListener2 owner;

    SaveWaitThread(AlarmEditClickListener2 ownerIn) {
        owner = ownerIn;
    }

    public void run() {
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.activity.progressDialog.dismiss();
            owner.activity.finish();
        }
    }
}

/*
 * After a one-second pause, saves the device off the UI thread, returns it with action "save" and
 * result 1 on success or 0 on failure, then closes the progress dialog and the screen.
 */
package net.zalvelix.smarthome;

import android.content.Intent;

class AircRFEditSaveThread extends Thread {
    final AircRFEditSaveClickListener parent;

    AircRFEditSaveThread(AircRFEditSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int result = 0;
        
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block runs even when the sleep is interrupted, so the save and finish
            // still happen.
            if (parent.activity.saveDevice()) {
                result = 1;
            } 
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", parent.activity.device);
            intent.putExtra("action", "save");
            parent.activity.setResult(result, intent);
            parent.activity.progressDialog.dismiss();
            parent.activity.finish();
        }
    }
}

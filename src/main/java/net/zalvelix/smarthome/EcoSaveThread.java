/*
 * After a one-second pause, calls the activity's saveSettings and returns its outcome with the
 * device and the action "save": code 1 on success, 0 otherwise. It then dismisses the saving
 * dialog and finishes the activity.
 */
package net.zalvelix.smarthome;

import android.content.Intent;

class EcoSaveThread extends Thread {
    final EcoSaveClickListener saveClickListener;

    EcoSaveThread(EcoSaveClickListener listener) {
        this.saveClickListener = listener;
    }

    public void run() {
        int result = 0;
        try {
            sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here does not skip finally, so an interrupted sleep still saves and
            // finishes.
            return;
        } finally {
            if (this.saveClickListener.editActivity.saveSettings()) {
                result = 1;
            }
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", this.saveClickListener.editActivity.device);
            intent.putExtra("action", "save");
            this.saveClickListener.editActivity.setResult(result, intent);
            this.saveClickListener.editActivity.progressDialog.dismiss();
            this.saveClickListener.editActivity.finish();
        }
    }
}

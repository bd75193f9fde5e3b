/*
 * Background save used when no schedule is enabled. It sleeps one second, saves, and returns the
 * device with action "save" and result 1 on success or 0 on failure. It then dismisses the
 * progress dialog and finishes the edit screen.
 */
package net.zalvelix.smarthome;

import android.content.Intent;

class DirectSaveThread extends Thread {
    final SaveClickListener saveListener;
    
    DirectSaveThread(SaveClickListener saveclicklistener) {
        saveListener = saveclicklistener;
    }

    public void run() {
        int ret = 0;
        try {
            Thread.sleep(1000L);
        } catch(Exception exception) {
            exception.printStackTrace();
            // Returning here still runs the finally block, so an interrupted sleep does not
            // prevent the save.
            return;
        }
        finally {
            ret = !saveListener.settingSwitchEdit.saveSettings() ? 0 : 1;
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", saveListener.settingSwitchEdit.device);
            intent.putExtra("action", "save");
            saveListener.settingSwitchEdit.setResult(ret, intent);
            // SaveClickListener assigns progressDialog before starting this thread, so it is
            // already set when dismissed here.
            saveListener.settingSwitchEdit.progressDialog.dismiss();
            saveListener.settingSwitchEdit.finish();
        }
    }
}

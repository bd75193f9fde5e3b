/*
 * Background save used when a schedule is enabled and a day is picked. It waits one second, then
 * calls saveSettings. It returns the device with action "save", using result 1 on success or 0 on
 * failure, then dismisses the progress dialog and closes the edit screen.
 */
package net.zalvelix.smarthome;

import android.content.Intent;

class ConfirmedSaveThread extends Thread {
    final SaveClickListener saveListener;
    
    ConfirmedSaveThread(SaveClickListener saveclicklistener) {
        saveListener = saveclicklistener;
    }

    public void run() {
        int ret = 0;
        try {
            Thread.sleep(1000L);
        } catch(Exception exception) {
            exception.printStackTrace();
            // The return still runs the finally block, so an interrupted sleep skips only the
            // wait, not the save.
            return;
        }
        finally {
            ret = !saveListener.settingSwitchEdit.saveSettings() ? 0 : 1;
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", saveListener.settingSwitchEdit.device);
            intent.putExtra("action", "save");
            saveListener.settingSwitchEdit.setResult(ret, intent);
            saveListener.settingSwitchEdit.progressDialog.dismiss();
            saveListener.settingSwitchEdit.finish();
        }
    }
}

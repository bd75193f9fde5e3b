/*
 * Waits about a second, then dismisses the save progress dialog if one exists and finishes the
 * screen; a blank-name save creates no dialog.
 */
package net.zalvelix.smarthome;

class SaveWaitThread2 extends Thread {
    final SettingSaveClickListener owner;

    SaveWaitThread2(SettingSaveClickListener ssc) {
        owner = ssc;
    }

    public void run() {
        try {
            sleep(1000L);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (owner.settingView.progressDialog != null) owner.settingView.progressDialog.dismiss();
            owner.settingView.finish();
        }
    }
}

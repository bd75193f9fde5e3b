package net.zalvelix.smarthome;

/**
 * Starts the current camera's stream of ActivitySmartHome_v3 off the UI thread, then closes the
 * loading dialog.
 */
class CameraCommandThread2 extends Thread {
    final ActivitySmartHome_v3 activity;
    final int index;
    final long delay;

    CameraCommandThread2(ActivitySmartHome_v3 activity, int index, long delay) {
        this.activity = activity;
        this.index = index;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            activity.curCamera.startAV(ActivityMain.sessionState, (byte) index, delay);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.progressDialog.dismiss();
        }
    }
}

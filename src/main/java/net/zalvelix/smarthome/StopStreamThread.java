package net.zalvelix.smarthome;

/**
 * Stops the current camera's audio (when it is on) and its stream off the UI thread.
 */
class StopStreamThread extends Thread {
    final ActivitySmartHome_v3 activity;

    StopStreamThread(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        if (activity.liveEnabled) activity.curCamera.stopAudio();
        activity.curCamera.stopAV();
    }
}

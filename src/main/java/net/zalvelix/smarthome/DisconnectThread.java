/*
 * When run, stops the current camera's audio if sound is on, then stops its audio-video stream.
 */
package net.zalvelix.smarthome;

class DisconnectThread extends Thread {
    final ActivitySmartHome activity;

    DisconnectThread(ActivitySmartHome activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        if (activity.soundOn) activity.currentCamera.stopAudio();
        activity.currentCamera.stopAV();
    }
}

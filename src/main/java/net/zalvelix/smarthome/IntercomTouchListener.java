/*
 * Push-to-talk handling for the intercom. A press pauses any running audio and calls startAlarm on
 * the current device. A release or cancel calls stopAlarm and restarts the audio if it was
 * enabled. The listener reads the shared audioEnabled flag but never changes it, so listening
 * returns to its earlier state after each press.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class IntercomTouchListener implements View.OnTouchListener {
    final ActivityLiveView_v3 liveView;

    IntercomTouchListener(ActivityLiveView_v3 view)
    {
        super();
        liveView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ActivityLiveView_v3.currentDevice2 != null) {
                // Listening is paused so the speaker and microphone do not run together.
                // audioEnabled is kept so release can restore it.
                if (ActivityLiveView_v3.audioEnabled)
                    ActivityLiveView_v3.currentDevice2.stopAudio();

                Log.i("ActivityLiveView_v3", "intercomStart");
                ActivityLiveView_v3.currentDevice2.startAlarm();
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && ActivityLiveView_v3.currentDevice2 != null) {
            Log.i("ActivityLiveView_v3", "intercomStop");
            ActivityLiveView_v3.currentDevice2.stopAlarm();

            if (ActivityLiveView_v3.audioEnabled) {
                try {
                    // Waits 100 ms on the thread that delivers the touch event, between stopAlarm
                    // and the restart of audio.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ActivityLiveView_v3.currentDevice2.startAudio();
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

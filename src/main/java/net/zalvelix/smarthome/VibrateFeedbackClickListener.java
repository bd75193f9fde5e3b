/*
 * Gives haptic feedback only: each tap vibrates the shared vibrator for 150 ms and does nothing
 * else.
 */
package net.zalvelix.smarthome;

import android.view.View;

class VibrateFeedbackClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    VibrateFeedbackClickListener(LiveControlSecondaryFragment fragmentIn) {
        fragment = fragmentIn;
    }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.vibrator.vibrate(150);
    }
}

/*
 * Vibrates for 150 ms on each click, then sends a playRecord code to the current camera by button
 * id: btn_pause 1, btn_play 2, btn_ffast 5, btn_bfast 6. Any other id only vibrates.
 */
package net.zalvelix.smarthome;

import android.view.View;

class PlaybackControlListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    PlaybackControlListener(final ActivityLiveView view)
    {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        ActivityLiveView.vibrator.vibrate(150);
        switch (v.getId()) {
            case R.id.btn_pause:
                liveView.curCamera.playRecord(1);
                break;
            case R.id.btn_play:
                liveView.curCamera.playRecord(2);
                break;
            case R.id.btn_ffast:
                liveView.curCamera.playRecord(5);
                break;
            case R.id.btn_bfast:
                liveView.curCamera.playRecord(6);
                break;
            default:
                break;
        }
    }
}

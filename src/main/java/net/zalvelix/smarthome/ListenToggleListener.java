/*
 * Toggles audio on the current camera, swapping the listen button's drawable to match the new
 * talkOn state.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ListenToggleListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    ListenToggleListener(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        // With no camera the tap is ignored and talkOn keeps its value.
        if (this.liveView.curCamera != null) {
            this.liveView.talkOn = !this.liveView.talkOn;
            if (this.liveView.talkOn) {
                this.liveView.listenButton.setBackgroundDrawable(this.liveView.getResources()
                        .getDrawable(R.drawable.btn_lv_listen));
                this.liveView.curCamera.startAudio();
                // Returning here keeps the off branch below from undoing the start.
                return;
            }
            this.liveView.listenButton.setBackgroundDrawable(this.liveView.getResources()
                    .getDrawable(R.drawable.btn_lv_listen_off));
            this.liveView.curCamera.stopAudio();
        }
    }
}

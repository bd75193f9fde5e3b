/*
 * Stores the quality the user ticks in the video-quality dialog; nothing is sent until OK.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class VideoQualityChoiceListener implements DialogInterface.OnClickListener {
    final VideoQualityClickListener clickListener;

    VideoQualityChoiceListener(VideoQualityClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.liveView.pendingQuality = which;
    }
}

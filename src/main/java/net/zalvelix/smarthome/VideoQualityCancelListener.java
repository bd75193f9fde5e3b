/*
 * Cancel button callback for the video-quality dialog; it keeps the parent listener and adds no
 * action beyond dismissing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class VideoQualityCancelListener implements DialogInterface.OnClickListener {
    final VideoQualityClickListener clickListener;

    VideoQualityCancelListener(VideoQualityClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

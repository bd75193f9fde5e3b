/*
 * Applies the quality ticked in the dialog by sending an 8-byte control frame of type 23 to the
 * current camera.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class VideoQualityOkListener implements DialogInterface.OnClickListener {
    final VideoQualityClickListener clickListener;

    VideoQualityOkListener(VideoQualityClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrVideoQualityCurSelTmp=" + this.clickListener.liveView
                .pendingQuality);
        // Nothing is sent when the choice equals the current quality, including when no item was
        // ticked since the last apply.
        if (this.clickListener.liveView.selectedQuality != this.clickListener.liveView.pendingQuality) {
            this.clickListener.liveView.selectedQuality = this.clickListener.liveView.pendingQuality;
            byte[] data = new byte[8];
            Arrays.fill(data, (byte) 0);
            data[1] = (byte) 1;
            // The quality index is offset by 2, so choice 1 is sent as byte 3, alongside byte 1
            // set to 1 and the rest 0.
            data[2] = (byte) (this.clickListener.liveView.selectedQuality + 2);
            this.clickListener.liveView.curCamera.sendIoCtrl(23, data, data.length);
        }
    }
}

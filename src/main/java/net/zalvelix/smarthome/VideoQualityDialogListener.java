/*
 * Dialog listener that applies the video quality chosen in the owner's dialog, sending a change to
 * the session only when the choice differs from the current one.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class VideoQualityDialogListener implements android.content.DialogInterface.OnClickListener
{
    private final VideoQualityDialogClickListener owner;
    VideoQualityDialogListener(VideoQualityDialogClickListener listener) {
        super();
        owner = listener;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        System.out.println("AlertDialog m_arrVideoQualityCurSelTmp=" + owner.control.recordIndex);
        // The pending choice becomes current before the request is sent, so choosing the same
        // value again sends nothing.
        if (owner.control.qualityIndex != owner.control.recordIndex) {
            owner.control.qualityIndex = owner.control.recordIndex;
            byte[] data = new byte[8];
            Arrays.fill(data, ((byte)0));
            data[1] = ((byte)1);
            // The 8-byte payload is zero except for byte 1, which is 1, and byte 2, which is the
            // quality index plus 2; index 0 gives 2 and index 2 gives 4, sent as IO control 23.
            data[2] = ((byte)(owner.control.qualityIndex + 2));
            owner.control.session.sendIoCtrl(23, data, data.length);
        }
    }
}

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
        System.out.println("AlertDialog m_arrVideoQualityCurSelTmp=" + owner.control.qualityTmp);
        if (owner.control.videoQuality != owner.control.qualityTmp) {
            owner.control.videoQuality = owner.control.qualityTmp;
            byte[] data = new byte[8];
            Arrays.fill(data, ((byte)0));
            data[1] = ((byte)1);
            data[2] = ((byte)(owner.control.videoQuality + 2));
            owner.control.device.sendIoCtrl(23, data, data.length);
        }
    }
}

/*
 * OK handler for the preset confirmation dialog that acts on the preset number stored by
 * PtPresetLongClickListener. Numbers other than 100 and 1 to 4 send nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import com.p2p.frame.TimerPacket;

class PtPresetSaveListener implements DialogInterface.OnClickListener {
    final PtPresetLongClickListener parent;

    PtPresetSaveListener(PtPresetLongClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 100 marks the monitor position; 1..4 are the regular presets.
        if (parent.presetNumber == 100) {
            // For the monitor position it sends control request 190 with a serialized TimerPacket.
            // The packet has timerId 1, weekday 1, flags and mode 0, and the device's current
            // duration cast to a short.
            TimerPacket packet = new TimerPacket();
            packet.timerId = 1;
            packet.weekday = 1;
            packet.duration = (short) ActivityLiveView_v3.currentDevice2.statusInfo.getDuration();
            packet.flags = 0;
            packet.mode = 0;
            byte[] buf = packet.toBytes();
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(190, buf, buf.length);
        } else if (parent.presetNumber >= 1 && parent.presetNumber <= 4) {
            parent.liveView.sendFlagCommand(parent.presetNumber);
        }
    }
}

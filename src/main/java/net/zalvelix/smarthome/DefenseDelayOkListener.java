/*
 * Handles OK on the defense-delay dialog: after dismissing it, maps the shared counter to a delay
 * stored in currentDevice2.fps, sends that value with code 66, then sends an all-zero 8-byte
 * payload with code 266. Nothing is sent when currentDevice2 is null.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class DefenseDelayOkListener implements DialogInterface.OnClickListener {
    final DefenseDelayDialogClickListener parent;

    DefenseDelayOkListener(DefenseDelayDialogClickListener parentIn) { parent = parentIn; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrDefenseDelayCurSel=" + ActivityLiveView_v3.counter);
        dialog.dismiss();
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // Indices 0 to 5 map to 0, 30, 60, 180, 300 and 600; any other counter, including -1
            // for no selection, falls back to 0.
            switch (ActivityLiveView_v3.counter) {
                case 0: ActivityLiveView_v3.currentDevice2.fps = 0; break;
                case 1: ActivityLiveView_v3.currentDevice2.fps = 30; break;
                case 2: ActivityLiveView_v3.currentDevice2.fps = 60; break;
                case 3: ActivityLiveView_v3.currentDevice2.fps = 180; break;
                case 4: ActivityLiveView_v3.currentDevice2.fps = 300; break;
                case 5: ActivityLiveView_v3.currentDevice2.fps = 600; break;
                default: ActivityLiveView_v3.currentDevice2.fps = 0; break;
            }

            ActivityLiveView_v3.currentDevice2.width = 1;
            ActivityLiveView_v3.currentDevice2.height = 0;
            byte[] delayPayload = new byte[8];
            Arrays.fill(delayPayload, (byte)0);
            // Byte 0 is fixed at 1 and byte 1 stays zero.
            delayPayload[0] = (byte)1;
            // delay value, little-endian
            delayPayload[2] = (byte)(ActivityLiveView_v3.currentDevice2.fps & 0xff);
            // Only the low 16 bits are sent: for 600 (0x258) byte 2 is 0x58 and byte 3 is 0x02.
            delayPayload[3] = (byte)((ActivityLiveView_v3.currentDevice2.fps & 0xff00) >> 8);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(66, delayPayload, delayPayload.length);

            byte[] emptyPayload = new byte[8];
            Arrays.fill(emptyPayload, (byte)0);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(266, emptyPayload, emptyPayload.length);
        }
    }
}

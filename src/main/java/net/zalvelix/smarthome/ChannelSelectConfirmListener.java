/*
 * Confirm-button handler for a channel selection dialog. It finds the first device in
 * currentDevice2.eventCache whose serial equals the shared ActivityLiveView_v3.selectedSerial,
 * then checks that the device's records hold an entry whose total equals the channel fixed at
 * construction. Only when both lookups succeed does it set the activity's current device and send
 * a channel request; any failed lookup returns silently.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class ChannelSelectConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Channel code captured when the dialog was built, matched against ExtraInfo.total.
     */
    final int channel;
    final DehumidifierNameLongClickListener owner;

    ChannelSelectConfirmListener(DehumidifierNameLongClickListener owner, int channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DevicePacket device = null;
        for (DevicePacket p : ActivityLiveView_v3.currentDevice2.eventCache) {
            if (p.getSerial() == ActivityLiveView_v3.selectedSerial) {
                device = p;
                break;
            }
        }

        if (device == null) {
            return;
        }

        if (device.records == null) {
            return;
        }

        ExtraInfo extra = null;

        for (ExtraInfo e : device.records) {
            if (e.total == channel) {
                extra = e;
                break;
            }
        }

        if (extra == null) {
            return;
        }

        // Assigned before the request is sent, so currentDevice already names this device when
        // sendChannelRequest runs.
        owner.activity.currentDevice = device;

        owner.activity.sendChannelRequest(ActivityLiveView_v3.selectedSerial, channel);
        return;
    }
}

/*
 * Confirm-button handler for the control training dialog. It finds the first device in
 * currentDevice2.userCache whose serial equals the shared ActivityLiveView_v3.selectedSerial,
 * which reflects the most recent long press. It then requires a record whose total equals the
 * captured channel. Only then does it make that device the activity's current device and send a
 * channel request. Every failed lookup returns without sending anything.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class ControlTrainConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Channel code chosen by the long-pressed button, matched against ExtraInfo.total.
     */
    final int channel;
    final ControlLongClickListener owner;

    ControlTrainConfirmListener(ControlLongClickListener owner, int channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DevicePacket device = null;
        for (DevicePacket p : ActivityLiveView_v3.currentDevice2.userCache) {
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

        owner.activity.currentDevice = device;

        owner.activity.sendChannelRequest(ActivityLiveView_v3.selectedSerial, channel);
        return;
    }
}

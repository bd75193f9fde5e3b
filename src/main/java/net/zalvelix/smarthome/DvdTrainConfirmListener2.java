/*
 * Confirm-button handler for the DVD training dialog. It uses the device serial and channel
 * captured at the tap, not the shared selectedSerial. It finds the first device in
 * currentDevice2.presetCache with that serial, requires a record whose total equals the channel,
 * then makes the device the activity's current device and sends a channel request. Each failed
 * lookup returns silently.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class DvdTrainConfirmListener2 implements DialogInterface.OnClickListener {
    /**
     * Boxed serial taken from the tapped view's tag and unboxed for each comparison.
     */
    final Integer deviceId;
    final int channel;
    final DvdClickListener owner;

    DvdTrainConfirmListener2(DvdClickListener owner, Integer deviceId, int channel) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DevicePacket device = null;

        for (DevicePacket p : ActivityLiveView_v3.currentDevice2.presetCache) {
            if (p.getSerial() == deviceId.intValue()) {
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

        owner.activity.sendChannelRequest(deviceId, channel);
        return;
    }
}

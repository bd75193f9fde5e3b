/*
 * Answers OK in the untrained-button dialog by checking that the device and its record are still
 * present, then asking the host activity to send a channel request for them.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class TrainConfirmListener3 implements DialogInterface.OnClickListener {
    /**
     * Id and record index captured when the dialog was built, so the tap uses them rather than
     * later view state.
     */
    final Integer deviceId;
    final int channel;
    final AcButtonListener outer;

    TrainConfirmListener3(AcButtonListener outer, Integer deviceId, int channel) {
        this.outer = outer;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DevicePacket device = null;
        // cameraCache is scanned again at tap time and stops at the first serial match, unlike the
        // tap handler's last-match scan.
        Iterator<DevicePacket> deviceIterator = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();

        while (deviceIterator.hasNext()) {
            DevicePacket candidate = deviceIterator.next();
            if (candidate.getSerial() == this.deviceId.intValue()) {
                device = candidate;
                break;
            }
        }

        if (device != null && device.records != null) {
            Iterator<ExtraInfo> recordIterator = device.records.iterator();

            while (recordIterator.hasNext()) {
                ExtraInfo record = recordIterator.next();
                // Only a record whose total equals channel lets the request go; currentDevice is
                // set on the activity before sendChannelRequest runs.
                if (record.total == this.channel) {
                    this.outer.host.currentDevice = device;
                    outer.host.sendChannelRequest(this.deviceId, this.channel);
                    return;
                }
            }

        }
    }
}

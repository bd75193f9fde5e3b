/*
 * Answers OK in the TV training dialog by checking that the selected device and its record are
 * still present, then asking the activity to send a channel request for them.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class TvTrainConfirmListener implements DialogInterface.OnClickListener {
    final int channel;
    final TvLongClickListener outer;

    TvTrainConfirmListener(TvLongClickListener outer, int channel) {
        this.outer = outer;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DevicePacket device = null;
        // selectedDid is read now, so the id is whatever the most recent long press stored; the
        // scan stops at the first match.
        Iterator<DevicePacket> deviceIterator = ActivityLiveView_v3.currentDevice2.roomCache.iterator();

        while (deviceIterator.hasNext()) {
            DevicePacket candidate = deviceIterator.next();
            if (candidate.getSerial() == ActivityLiveView_v3.selectedDid) {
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
                    outer.host.sendChannelRequest(ActivityLiveView_v3.selectedDid, this.channel);
                    return;
                }
            }

        }
    }
}

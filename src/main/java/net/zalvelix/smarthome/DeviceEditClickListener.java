/*
 * Opens the edit screen for a switch-list entry. The clicked view's tag holds a serial, which is
 * looked up in the current device's alarm list when the adapter's mode is 0, or in its event list
 * otherwise. The matched packet goes into an intent extra, and the live view activity starts
 * IPCSettingSwitchEdit for a result with request code 4.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;

class DeviceEditClickListener implements View.OnClickListener {
    final SwitchListAdapter3 listState;

    DeviceEditClickListener(final SwitchListAdapter3 adapter) {
        super();
        this.listState = adapter;
    }

    @Override
    public void onClick(final View view) {
        // Unboxing throws if the tag is null or not an Integer.
        final int counter = (Integer)view.getTag();
        DevicePacket smartDevice = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            Iterator<DevicePacket> iterator;
            if (listState.mode == 0) {
                iterator = ActivityLiveView_v3.currentDevice2.alarmList.iterator();
                while (iterator.hasNext()) {
                    final DevicePacket next = iterator.next();
                    if (next.getSerial() == counter) {
                        smartDevice = next;
                        break;
                    }
                }
            } else {
                iterator = ActivityLiveView_v3.currentDevice2.eventList.iterator();
                while (iterator.hasNext()) {
                    final DevicePacket next = iterator.next();
                    if (next.getSerial() == counter) {
                        smartDevice = next;
                        break;
                    }
                }
            }
            // With no current device or no matching serial, the click has no effect.
            if (smartDevice != null) {
                final Intent intent = new Intent(listState.context, IPCSettingSwitchEdit.class);
                intent.putExtra("intent_smartdevice_object", smartDevice);
                ActivityLiveView_v3.instance.startActivityForResult(intent, 4);
            }
        }
    }
}

/*
 * Turns a switch-list device off. After a 150 ms vibration, the clicked view's Integer tag is
 * taken as a serial and looked up in the current device's alarm list or event list. Types 190 and
 * 191 go through ActivityLiveView_v3.sendDeviceCommand with byte 2, and type 192 with byte 0. Any
 * other type gets a 20-byte IO control 154 packet: the 4-byte serial, action byte 2 and 15 zero
 * bytes. SwitchOnClickListener mirrors this with the on values.
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

class SwitchOffClickListener implements View.OnClickListener {
    final SwitchListAdapter3 listState;

    SwitchOffClickListener(final SwitchListAdapter3 adapter) {
        super();
        this.listState = adapter;
    }

    @Override
    public void onClick(final View view) {
        ActivityLiveView_v3.vibrator.vibrate(150L);
        final int counter = (Integer)view.getTag();
        DevicePacket smartDevice = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            Iterator<DevicePacket> iterator;
            // Mode 0 searches alarmList and any other mode searches eventList. A serial found in
            // neither list, or no current device, leaves the click with no effect.
            if (this.listState.mode == 0) {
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
            if (smartDevice != null) {
                if (smartDevice.getType() == 190 || smartDevice.getType() == 191) {
                    // The tag value passed here equals the matched serial.
                    ActivityLiveView_v3.sendDeviceCommand(counter, (byte)2);
                }
                else if (smartDevice.getType() == 192) {
                    ActivityLiveView_v3.sendDeviceCommand(counter, (byte)0);
                }
                else {
                    // 4-byte serial, 1-byte action, 15 bytes padding
                    final ByteArrayBuffer buffer = new ByteArrayBuffer(20);
                    final byte[] array = ActivityMain.intToBytes(smartDevice.getSerial());
                    buffer.append(array, 0, 4);
                    byte[] array2 = { 2 };
                    buffer.append(array2, 0, array2.length);
                    array2 = new byte[] { 0 };
                    for (int i = 0; i < 15; ++i) {
                        buffer.append(array2, 0, array2.length);
                    }
                    // Only type 7 records with counter 100 through 111 have their local checksum
                    // set to 2 before sending. Example: counter 105 becomes 2, while counter 99 or
                    // 112 keeps its old value.
                    if (smartDevice.getType() == 7) {
                        final int deviceCounter = smartDevice.getCounter();
                        if (deviceCounter == 100 || deviceCounter == 101 || deviceCounter == 102 || deviceCounter == 103 || deviceCounter == 104 || deviceCounter == 105 || deviceCounter == 106 || deviceCounter == 107 || deviceCounter == 108 || deviceCounter == 109 || deviceCounter == 110 || deviceCounter == 111) {
                            smartDevice.setChecksum(2);
                        }
                    }
                    // Sent for every type other than 190, 191 and 192, whether or not the checksum
                    // was updated.
                    ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
                }
            }
        }
    }
}

/*
 * Toggle handler for a switch row: it finds the switch in groupList by the Integer serial
 * SwitchListAdapter2 puts in the icon's tag and sends the new state as a 20-byte ioctrl 154
 * packet.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

final class SwitchClickListener2 implements View.OnClickListener {
    final SwitchListAdapter2 adapter;

    SwitchClickListener2(SwitchListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int sdid = ((Integer) v.getTag()).intValue();
        DevicePacket selected = null;
        // No current device or no matching serial means the click does nothing.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            for (DevicePacket item : ActivityLiveView_v3.currentDevice2.groupList) {
                if (item.getSerial() == sdid) {
                    selected = item;
                    break;
                }
            }
            if (selected != null) {
                ByteArrayBuffer bs = new ByteArrayBuffer(20);
                byte[] devidBytes = ActivityMain.intToBytes(selected.getSerial());
                bs.append(devidBytes, 0, 4);
                // toggle: state 1 switches to 2, anything else to 1
                int newState;
                if (selected.getChecksum() == 1) {
                    newState = 2;
                } else {
                    newState = 1;
                }
                Log.i("onClick", selected.getName() + " set to " + newState);
                // The state byte follows the 4-byte serial, and 15 zero bytes pad the packet to
                // 20; checksum 1 sends 2, while checksum 0 or 2 sends 1.
                byte[] opB = new byte[]{(byte) newState};
                bs.append(opB, 0, 1);
                byte[] olB = new byte[]{(byte) 0};
                for (int i = 0; i < 15; i++) {
                    bs.append(olB, 0, 1);
                }
                // The local checksum is not changed here, so the row keeps its old icon until the
                // item's checksum changes and the row is redrawn.
                ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, bs.toByteArray(), bs.toByteArray().length);
            }
        }
    }
}

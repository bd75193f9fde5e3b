/*
 * Unlock handler for a door-lock row: it finds the lock in sceneList by the serial stored under
 * the lock_dev_id tag, stamps the unlock time on it, shows the unlocked icon and sends a 20-byte
 * ioctrl 154 packet.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

final class DoorLockClickListener implements View.OnClickListener {
    final DoorLockListAdapter adapter;
    final DoorLockViewHolder holder;

    DoorLockClickListener(DoorLockListAdapter adapter, DoorLockViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        int sdid = ((Integer) v.getTag(R.id.lock_dev_id)).intValue();
        DevicePacket selected = null;
        // With no current device or no matching serial the click does nothing.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            for (DevicePacket item : ActivityLiveView_v3.currentDevice2.sceneList) {
                if (item.getSerial() == sdid) {
                    selected = item;
                    break;
                }
            }
            if (selected != null) {
                ByteArrayBuffer bs = new ByteArrayBuffer(20);
                byte[] devidBytes = ActivityMain.intToBytes(selected.getSerial());
                bs.append(devidBytes, 0, 4);
                Log.i("ListAdapter_DoorLock", selected.getName() + " unlock");
                // Packet is the 4-byte serial, an op byte of 1, then 15 zero bytes, 20 in all.
                byte[] opB = new byte[]{(byte) 1};
                bs.append(opB, 0, 1);
                byte[] olB = new byte[]{(byte) 0};
                for (int i = 0; i < 15; i++) {
                    bs.append(olB, 0, 1);
                }
                // DoorLockListAdapter.getView keeps the unlocked icon until currentTimeUtc has
                // moved 4000 past this stamp, then clears it to 0.
                selected.timeMillis = adapter.liveView.currentTimeUtc();
                Log.i("ListAdapter_DoorLock", "swDev.lastActiontime " + selected.timeMillis);
                this.holder.lockIcon.setImageResource(R.drawable.menu_pin_unlock);
                ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, bs.toByteArray(), bs.toByteArray().length);
            }
        }
    }
}

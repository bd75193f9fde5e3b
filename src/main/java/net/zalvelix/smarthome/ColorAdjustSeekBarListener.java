/*
 * Sends a lamp's brightness while its slider is dragged and once more when it is released.
 * onProgressChanged finds the lamp by the serial in the bar's tag, records each user value in
 * host.pendingIndex and sends only when it is at least 10 from host.selectedIndex, the last value
 * sent. onStopTrackingTouch then always sends pendingIndex. Each send is a 20-byte ioctrl 154
 * packet, or a sendExtendedCommand call when adjLightSync is set.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.SeekBar;

import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

/**
 * Brightness slider for one adjustable lamp. selectedIndex is the last value sent, with -1 meaning
 * nothing sent yet. pendingIndex is the latest slider value. Values go out through ioctrl 154, or
 * through applyDeviceCommand when adjLightSync (the page's synch box) is set.
 */
final class ColorAdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The two indexes live on this adapter, so every listener built with the same adapter shares
     * them.
     */
    final LampListAdapter host;
    /**
     * Fixed at construction, not the lamp found by serial; in sync mode its checksum is
     * overwritten with the brightness.
     */
    final DevicePacket device;

    ColorAdjustSeekBarListener(LampListAdapter adapter, DevicePacket packet) {
        host = adapter;
        device = packet;
    }

    /**
     * Programmatic changes send nothing, and so does a tag serial that matches no entry in
     * wifiList.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int devid = ((Integer) seekBar.getTag()).intValue();
            DevicePacket target = null;
            for (DevicePacket item : ActivityLiveView_v3.currentDevice2.wifiList) {
                if (item.getSerial() == devid) {
                    target = item;
                    break;
                }
            }
            if (target != null) {
                // 0 is raised to 1, so the lowest brightness ever sent is 1.
                if (progress == 0) {
                    progress = 1;
                }
                int distance = 0;
                if (host.selectedIndex >= 0) {
                    distance = Math.abs(progress - host.selectedIndex);
                }
                // Recorded even when nothing is sent: after sending 40, a drag to 47 records 47
                // without sending, and 50 sends and becomes the new last-sent value.
                host.pendingIndex = progress;
                // only send once the value has moved far enough from the last sent one
                if (distance >= 10 || (host.selectedIndex == -1 && progress != 0)) {
                    host.selectedIndex = progress;
                    if (!ActivityLiveView_v3.adjLightSync) {
                        ByteArrayBuffer bs = new ByteArrayBuffer(20);
                        byte[] devidBytes = ActivityMain.intToBytes(target.getSerial());
                        bs.append(devidBytes, 0, 4);
                        Log.i("ActivityListView_v3","SeekBar onProgressChanged, play color adjlamp "+host.selectedIndex);
                        byte[] msgType = { 0 };
                        bs.append(msgType, 0, 1);
                        byte[] msgNumber = { 1 };
                        bs.append(msgNumber, 0, 1);
                        // Drag packets carry 0x80 in this header byte; the release packet in
                        // onStopTrackingTouch carries 0.
                        byte[] deviceType = { (byte) 0x80 };
                        bs.append(deviceType, 0, 1);
                        byte[] reserved = { 0 };
                        bs.append(reserved, 0, 1);
                        byte[] odata = new byte[12];
                        Arrays.fill(odata, (byte) 0);
                        odata[0] = (byte) (host.pendingIndex & 0xFF);
                        bs.append(odata, 0, 12);
                        ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, bs.toByteArray(), bs.toByteArray().length);
                    } else {
                        // Sync mode sends no ioctrl packet; the value goes in byte 0 of a 3-byte
                        // array passed with four zero bytes and -1.
                        device.setChecksum((byte) host.pendingIndex);
                        byte[] updateData = new byte[]{(byte) (host.pendingIndex & 0xFF), (byte) 0, (byte) 0};
                        host.activity.sendExtendedCommand((byte) 0, (byte) 0, (byte) 0, (byte) 0, -1, updateData);
                    }
                }
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        if (ActivityLiveView_v3.adjLightSync) {
            ActivityLiveView_v3.vibrator.vibrate(150);
        }
        // Pager scrolling is turned off in both modes and turned back on by onStopTrackingTouch on
        // its failure return and its normal path alike.
        host.activity.viewPager.setScanScroll(false);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        int devid = ((Integer) seekBar.getTag()).intValue();
        DevicePacket target = null;
        for (DevicePacket item : ActivityLiveView_v3.currentDevice2.wifiList) {
            if (item.getSerial() == devid) {
                target = item;
                break;
            }
        }
        if (target == null) {
            host.activity.viewPager.setScanScroll(true);
            return;
        }
        // Sends pendingIndex, the last value onProgressChanged recorded, rather than the bar's
        // current progress, and sends it whatever the distance, so a release inside the 10-step
        // window still goes out.
        host.selectedIndex = host.pendingIndex;
        host.activity.viewPager.setScanScroll(true);
        if (!ActivityLiveView_v3.adjLightSync) {
            ByteArrayBuffer bs = new ByteArrayBuffer(20);
            byte[] devidBytes = ActivityMain.intToBytes(target.getSerial());
            bs.append(devidBytes, 0, 4);
            Log.i("ActivityListView_v3","SeekBar onProgressChanged, play color adjlamp "+host.selectedIndex);
            byte[] msgType = { 0 };
            bs.append(msgType, 0, 1);
            byte[] msgNumber = { 1 };
            bs.append(msgNumber, 0, 1);
            byte[] deviceType = { (byte) 0 };
            bs.append(deviceType, 0, 1);
            byte[] reserved = { 0 };
            bs.append(reserved, 0, 1);
            byte[] odata = new byte[12];
            Arrays.fill(odata, (byte) 0);
            odata[0] = (byte) (host.pendingIndex & 0xFF);
            bs.append(odata, 0, 12);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, bs.toByteArray(), bs.toByteArray().length);
        } else {
            device.setChecksum((byte) host.pendingIndex);
            byte[] updateData = new byte[]{(byte) (host.pendingIndex & 0xFF), (byte) 0, (byte) 0};
            host.activity.sendExtendedCommand((byte) 0, (byte) 0, (byte) 0, (byte) 0, -1, updateData);
        }
    }
}

/*
 * On the dialog's save button, rebuilds the device's group list for the selected type from the
 * checked entries of IPCSettingVoiceEdit.itemList. It packs that list into a byte buffer and sends
 * it to the current camera with sendIoCtrl. The buffer is a 12-byte TimeWindow header holding the
 * device serial, the type and the entry count, followed by one 12-byte ShortPair per entry. A
 * negative send result opens IOS_Dialog and unregisters the activity's listener.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.NamedRange;
import com.p2p.frame.ShortPair;
import com.p2p.frame.Span;
import com.p2p.frame.TimeWindow;

import java.util.List;

class SaveVoiceCmdListener implements DialogInterface.OnClickListener {

    final VoiceEditClickListener host;

    SaveVoiceCmdListener(VoiceEditClickListener voiceEditClickListener) {
        host = voiceEditClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Integer dt = new Integer(host.edit.selectedType);
        // The selected type is the map key. The stored list is cleared and refilled in place, so
        // any other holder of that list sees the new entries.
        List<ShortPair> itemList = host.edit.device.groups.get(dt);
        for (ShortPair item : itemList) {

        }
        itemList.clear();
        ShortPair item;
        for (Span range : host.edit.itemList) {
            if (range.done) {
                item = new ShortPair();
                // range.end gives the payload kind: 0 holds a DevicePacket whose serial is stored,
                // and 1 holds a NamedRange whose length is stored. Unchecked spans and other kinds
                // are left out.
                if (range.end == 0) {
                    DevicePacket scene = (DevicePacket) range.payload;
                    item.second = (short) scene.getSerial();
                    item.first = (short) host.edit.selectedType;
                    itemList.add(item);
                } else if (range.end == 1) {
                    NamedRange controller = (NamedRange) range.payload;
                    item.second = (short) controller.length;
                    item.first = (short) host.edit.selectedType;
                    itemList.add(item);
                }
            }
        }
        // 12-byte header followed by one 12-byte entry per selected command
        byte[] buffer = new byte[12 + 12 * itemList.size()];
        TimeWindow tw = new TimeWindow();
        tw.duration = host.edit.device.getSerial();
        tw.interval = (short) host.edit.selectedType;
        // With 3 checked entries, endTime holds 3 and the buffer is 12 + 3 * 12 = 48 bytes.
        tw.endTime = (short) itemList.size();
        byte[] tb = tw.toBytes();
        System.arraycopy(tb, 0, buffer, 0, tb.length);

        // The offset steps by 12 whatever toBytes returns, which keeps entry i at 12 + 12 * i.
        int count = 12;
        for (ShortPair e : itemList) {
            byte[] b = e.toBytes();
            System.arraycopy(b, 0, buffer, count, b.length);
            count += 12;
        }
        int ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x13d, buffer, buffer.length);
        // Only a negative result is treated as failure here.
        if (ret < 0) {
            host.edit.startActivity(new Intent(host.edit, IOS_Dialog.class));
            host.edit.unregisterListener();
        }
    }

}

/*
 * Handles replies for the IPCSettings screen, reading each payload from the "data" byte array of
 * the message bundle. Message 101 opens IOS_Dialog and unregisters the session listener. Message
 * 189 stores a duration in cameraIndex, 202 fills the static IPCSettings.deviceList with zone
 * records, and 213 only logs two values.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.TimerPacket;
import com.p2p.frame.ReplyHeader;

class SettingsHandler extends Handler {

    final IPCSettings activity;

    SettingsHandler(IPCSettings ipcSettings) {
        super();
        activity = ipcSettings;
    }

    @Override
    public void handleMessage(Message msg) {

        Bundle data = msg.getData();
        byte[] result = null;
        if (data != null) {
            result = data.getByteArray("data");
        }
        switch (msg.what) {

            case 101:
                activity.startActivity(new Intent(activity, IOS_Dialog.class));
                activity.unregisterSessionListener();
                break;

            case 189:
                // Integer division drops the remainder, so a duration of 630 gives 10.
                TimerPacket record = new TimerPacket(result, 0);
                // stored in seconds, shown in minutes
                activity.cameraIndex = record.getDuration() / 60;
                break;

            case 202:
                // Replies shorter than the 12-byte header are ignored.
                if (result != null && result.length >= 12) {
                    ReplyHeader reply = new ReplyHeader(result);
                    System.out.println("AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_ALARM_SETTINGS_RESP,getNumZone=" + reply.getResultCode());
                    int count = 0;
                    // 12-byte header followed by 108-byte zone records
                    int available = (result.length - 12) / 108;
                    // The loop stops at the lower of the reported count and the number of records
                    // that fit. A 228-byte reply holds (228 - 12) / 108 = 2 records even if the
                    // header reports 5.
                    for (int i = 0; i < reply.getResultCode() && i < available; i++) {
                        DeviceSettings device = new DeviceSettings(result, 12 + i * 108);
                        // Records with a zero min value are skipped and the rest are packed from
                        // index 0. Slots past count keep whatever they held before, and the count
                        // stops at the array length.
                        if (device.getMinValue() != 0 && count < IPCSettings.deviceList.length) {
                            IPCSettings.deviceList[count++] = device;
                        }
                    }
                }
                break;

            case 213:
                // The fifth byte of the reply is read as the zone id, hence the minimum of five
                // bytes.
                if (result != null && result.length >= 5) {
                    int alarmDuration = ByteUtils.bytesToInt(result);
                    int alarmZoneIdResp = result[4];
                    System.out.println("IOCTRL_TYPE_ADD_ALARM_ZONE_RESP=" + alarmDuration + ",zoneIdResp=" + alarmZoneIdResp);
                }
                break;
        }
        // Every message, handled here or not, is also passed on to Handler.handleMessage.
        super.handleMessage(msg);
    }

}

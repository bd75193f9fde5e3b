/*
 * Handles replies for the health settings screen. Message 202 carries a 12-byte ReplyHeader whose
 * result code is the number of 108-byte zone records that follow. Each record with a non-zero
 * minValue is filed either into the visible alarm list, together with a label in alarmItems, or
 * into taskList, and the list adapter is then redrawn. Message 213 is only logged, and 101 opens
 * IOS_Dialog.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ReplyHeader;

class HealthMessageHandler extends Handler {

    final IPCSettingHealth healthView;

    HealthMessageHandler(IPCSettingHealth ish) {
        healthView = ish;
    }

    public void handleMessage(Message message) {
        Bundle data = message.getData();
        byte[] resp = null;
        if (data != null) {
            resp = data.getByteArray("data");
        }
        switch (message.what) {
            case 101:
                healthView.startActivity(new Intent(healthView, IOS_Dialog.class));
                healthView.unregisterCallback();
                break;
            case 202:
                if (resp != null && resp.length >= 12) {
                    ReplyHeader rh = new ReplyHeader(resp);
                    System.out.println("AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_ALARM_SETTINGS_RESP,getNumZone=" + rh.getResultCode());
                    if (ActivityLiveView_v3.currentDevice2 != null) {
                        int j = 0;

                        for(int i=0;i<rh.getResultCode();i++) {
                            // Record i starts at 12 + i * 108; for example, the third record (i =
                            // 2) begins at byte 228.
                            DeviceSettings ds = new DeviceSettings(resp, 12 + i * 108);
                            // Records with minValue 0 are skipped and not counted in j.
                            if (ds.getMinValue() != 0) {
                                // Only device types 122 and 124 go into the visible alarm list;
                                // other zones are kept in taskList.
                                if(ds.getDeviceType() == 122 || ds.getDeviceType() == 124) {
                                    byte[] b = ds.getCode();
                                    // Each byte is masked to 0..255 and printed in unpadded hex,
                                    // so code bytes 10, 255, 0 give "0xa-0xff-0x0".
                                    String s = "0x" + Integer.toHexString((int)b[0] & 0xff) + "-0x" + Integer.toHexString((int)b[1] & 0xff)
                                            + "-0x" + Integer.toHexString((int)b[2] & 0xff);
                                    String n = ds.getName() + " ["+healthView.getString(R.string.txt_zone_label)+ds.getMinValue()+" "+s+"]";
                                    healthView.alarmItems.add(n);
                                    // alarmItems and logList grow together, so list row i
                                    // describes logList entry i; the adapter relies on that
                                    // order.
                                    ActivityLiveView_v3.currentDevice2.logList.add(ds);
                                } else {
                                    ActivityLiveView_v3.currentDevice2.taskList.add(ds);
                                }
                                j += 1;
                                // j counts kept records of both kinds, so healthSelection ends as
                                // the number of non-zero zones.
                                IPCSettingHealth.healthSelection = j;
                            }
                        }
                    }
                    // Redrawn also with no items, so a deleted last sensor leaves the list.
                    ((AlarmZoneAdapter3)healthView.alarmList.getAdapter()).notifyDataSetChanged();
                    if(!(healthView.alarmItems.size() > 0)) {
                        // healthSelection is zeroed when no alarm rows exist, even if taskList
                        // records were counted.
                        IPCSettingHealth.healthSelection = 0;
                    }
                }
                break;
            case 213:
                if (resp != null && resp.length >= 5) {
                    // Bytes 0 to 3 give an int result through ByteUtils.bytesToInt and byte 4
                    // gives a zone id; both are only printed.
                    int ret = ByteUtils.bytesToInt(resp);
                    byte zoneIdResp = resp[4];
                    System.out.println("IOCTRL_TYPE_ADD_ALARM_ZONE_RESP=" + ret+",zoneIdResp="+zoneIdResp);
                }
                break;
        }

        super.handleMessage(message);
    }

}

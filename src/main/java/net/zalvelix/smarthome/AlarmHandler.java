/*
 * Receives replies for the alarm settings screen on its Looper's thread and branches on msg.what:
 * 101 opens IOS_Dialog and ends the session, 202 parses a zone list into the shared device's
 * schedule and taskList and the screen's alarmItems, and 213 only logs an add-zone reply. Payload
 * bytes come from the message Bundle under "data", and each payload case checks the length before
 * reading it.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.ReplyHeader;
import com.p2p.frame.Response;
import com.p2p.frame.DeviceSettings;

class AlarmHandler extends Handler {
    final IPCSettingAlarm activity;

    AlarmHandler(IPCSettingAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        byte[] responseData = null;

        // A message without a Bundle leaves responseData null, which both payload cases skip.
        if (bundle != null) {
            responseData = bundle.getByteArray("data");
        }

        switch (msg.what) {
            case 101: {
                Intent intent = new Intent(activity, IOS_Dialog.class);
                activity.startActivity(intent);
                activity.unregisterSession();
                break;
            }

            case 202: {
                // The first 12 bytes are the reply header; shorter payloads are ignored entirely
                // and the list is not redrawn.
                if (responseData != null && responseData.length >= 12) {
                    ReplyHeader replyHeader = new ReplyHeader(responseData);
                    String typeName = "AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_ALARM_SETTINGS_RESP,getNumZone=";
                    System.out.println(typeName + replyHeader.getResultCode());

                    // index counts only zones added to the list, not every parsed record.
                    int index = 0;
                    if (ActivityLiveView_v3.currentDevice2 != null) {
                        // The record count from the header is capped by the payload size: each
                        // record is 108 bytes after the 12-byte header, so a 336-byte payload
                        // yields at most 3 records even if the header claims 5. The long cast
                        // keeps the bound from overflowing.
                        for (int i = 0; i < replyHeader.getResultCode()
                                && (long) (i + 1) * 108 + 12 <= responseData.length; i++) {
                            // Record i starts at i * 108 + 12, so the second record begins at
                            // offset 120.
                            DeviceSettings settings = new DeviceSettings(responseData, i * 108 + 12);
                            // Records whose getMinValue is 0 are skipped; that value is the zone
                            // number shown in the row text.
                            if (settings.getMinValue() != 0) {
                                // Device type 126 or 127 sends the record to schedule. Types
                                // 122 and 124 are dropped. All others are listed.
                                if (settings.getDeviceType() == 126 || settings.getDeviceType() == 127) {
                                    Response response = new Response();
                                    response.code = 0;
                                    response.data = settings;
                                    ActivityLiveView_v3.currentDevice2.schedule.add(response);
                                } else if (settings.getDeviceType() != 122 && settings.getDeviceType() != 124) {
                                    byte[] settingData = settings.getCode();
                                    // Each of the first three code bytes is masked with 255 so
                                    // negative bytes print as 0 to ff, e.g. byte -1 becomes 0xff.
                                    String hexStr = "0x" + Integer.toHexString(settingData[0] & 255) + 
                                        "-0x" + Integer.toHexString(settingData[1] & 255) + 
                                        "-0x" + Integer.toHexString(settingData[2] & 255);
                                    
                                    String displayStr = settings.getName() + " [" + 
                                        activity.getString(R.string.txt_zone_label) + settings.getMinValue() + 
                                        " " + hexStr + "]";

                                    // alarmItems and taskList are appended together so list
                                    // positions match taskList indexes in AlarmZoneAdapter.
                                    activity.alarmItems.add(displayStr);
                                    ActivityLiveView_v3.currentDevice2.taskList.add(settings);
                                    index++;
                                    // The static alarmCount follows the running number of listed
                                    // zones.
                                    IPCSettingAlarm.alarmCount = index;
                                }
                            }
                        }
                    }

                    // Redrawn also with no zones listed, so a deleted last zone leaves the list.
                    AlarmZoneAdapter adapter = (AlarmZoneAdapter) activity.alarmList.getAdapter();
                    adapter.notifyDataSetChanged();
                    // With nothing listed the loop never wrote alarmCount, so it is reset here.
                    if (index == 0) {
                        IPCSettingAlarm.alarmCount = 0;
                    }
                }
                break;
            }

            case 213: {
                if (responseData != null && responseData.length >= 5) {
                    // The first four bytes are read as an int and byte 4 as the zone id; both are
                    // only logged.
                    int type = ByteUtils.bytesToInt(responseData);
                    byte zoneId = responseData[4];
                    String typeName2 = "IOCTRL_TYPE_ADD_ALARM_ZONE_RESP=";
                    System.out.println(typeName2 + type + ",zoneIdResp=" + zoneId);
                }
                break;
            }
        }

        super.handleMessage(msg);
    }
}

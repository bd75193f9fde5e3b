/*
 * Processes device replies for the defense scene editor. A 202 reply holds a 12-byte ReplyHeader,
 * whose result code gives the record count, followed by 108-byte zone records. These records
 * rebuild currentDevice2's taskList, logList and schedule, sorted by device type, and then the
 * owner refreshes its states and adapter. Replies 261 and 263 show a store-success dialog. Reply
 * 101 opens IOS_Dialog and unregisters the page. Every message then reaches the base Handler.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ReplyHeader;
import com.p2p.frame.Response;
import java.util.Iterator;

class DefenseSceneHandler extends Handler {
    final IPCSettingDefenseSceneEdit owner;

    DefenseSceneHandler( final IPCSettingDefenseSceneEdit owner) { this.owner = owner; }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        byte[] payload = null;
        if (data != null) {
            payload = data.getByteArray("data");
        }
        switch (msg.what) {
            case 202:
                // Without the full 12-byte header the reply is ignored.
                if (payload != null && payload.length >= 12) {
                    ReplyHeader replyHeader = new ReplyHeader(payload);
                    System.out.println("AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_ALARM_SETTINGS_RESP,getNumZone=" + replyHeader.getResultCode());
                    // Nothing is cleared or refilled when there is no current device.
                    if (ActivityLiveView_v3.currentDevice2 != null) {
                        if (!ActivityLiveView_v3.currentDevice2.taskList.isEmpty()) {
                            Iterator<DeviceSettings> it1 = ActivityLiveView_v3.currentDevice2.taskList.iterator();
                            while (it1.hasNext()) {
                                DeviceSettings item = it1.next();
                            }
                            // taskList and logList are emptied completely before refilling.
                            ActivityLiveView_v3.currentDevice2.taskList.clear();
                        }
                        if (!ActivityLiveView_v3.currentDevice2.logList.isEmpty()) {
                            Iterator<DeviceSettings> it2 = ActivityLiveView_v3.currentDevice2.logList.iterator();
                            while (it2.hasNext()) {
                                DeviceSettings item2 = it2.next();
                            }
                            ActivityLiveView_v3.currentDevice2.logList.clear();
                        }
                        if (!ActivityLiveView_v3.currentDevice2.schedule.isEmpty()) {
                            Iterator<Response> it = ActivityLiveView_v3.currentDevice2.schedule.iterator();
                            while (it.hasNext()) {
                                Response response = it.next();
                                // Entries with code 0, which is the code this handler gives the
                                // entries it adds below, are removed; other schedule entries stay.
                                if (response.code == 0) {
                                    it.remove();
                                }
                            }
                        }
                        int num = 0;
                        replyHeader.getResultCode();
                        int j = 0;
                        // The loop ends after resultCode records or when the next record would run
                        // past the payload. For example, with a 336-byte payload and result code
                        // 5, the loop reads j=0..2 (12+108*3=336) and stops at j=3, which would
                        // need 444 bytes.
                        while (j < replyHeader.getResultCode() && 12 + (108 * (j + 1)) <= payload.length) {
                            // 12-byte header followed by 108-byte zone records
                            DeviceSettings deviceSettings = new DeviceSettings(payload, 12 + (108 * j));
                            // Records with min value 0 are skipped and added to no list.
                            if (deviceSettings.getMinValue() != 0) {
                                num++;
                                // Types 122 and 124 go to logList. Types 126 and 127 are wrapped
                                // in a Response with code 0 and added to schedule. Every other
                                // type goes to taskList.
                                if (deviceSettings.getDeviceType() == 122 || deviceSettings.getDeviceType() == 124) {
                                    ActivityLiveView_v3.currentDevice2.logList.add(deviceSettings);
                                } else if (deviceSettings.getDeviceType() == 126 || deviceSettings.getDeviceType() == 127) {
                                    Response response = new Response();
                                    response.code = 0;
                                    response.data = deviceSettings;
                                    ActivityLiveView_v3.currentDevice2.schedule.add(response);
                                } else {
                                    ActivityLiveView_v3.currentDevice2.taskList.add(deviceSettings);
                                }
                            }
                            j++;
                        }
                        // The owner recomputes its states from the rebuilt lists before the
                        // adapter redraws.
                        this.owner.fillDeviceStates();
                        this.owner.sceneAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 261:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
                builder.setMessage(R.string.Store_Success);
                // OK runs DefenseSceneFinishListener, which finishes the editor.
                builder.setNeutralButton(this.owner.getText(R.string.btn_ok), new DefenseSceneFinishListener(this));
                builder.show();
                break;
            case 263:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this.owner);
                builder1.setMessage(R.string.Store_Success);
                builder1.setNeutralButton(this.owner.getText(R.string.btn_ok), new FinishClickListener(this));
                builder1.show();
                break;
            case 101:
                this.owner.startActivity(new Intent(this.owner, IOS_Dialog.class));
                this.owner.unregisterPage();
                break;
        }
        super.handleMessage(msg);
    }
}

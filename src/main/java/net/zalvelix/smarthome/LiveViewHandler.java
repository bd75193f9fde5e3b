/*
 * Turns messages from the device connection into state changes and screen updates for the
 * live-view activity. One handler, bound to the activity passed in, receives each Message, takes
 * its byte payload from the Bundle key "data" and its device from msg.obj, then branches on
 * msg.what. Each branch either parses a reply frame into fields, lists and maps on that device, or
 * hands the bytes to a parse method on the activity. It then refreshes whichever adapter, label or
 * dialog matches the activity's current page and mode. Several branches read and write static
 * fields on the activity class, such as currentDevice2, defenseMode, counter and fontStyle, so
 * their results depend on what other code last stored there.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.p2p.pppp_api.Ex_DayTime_t;
import com.p2p.pppp_api.Ex_IOCTRLPlayRecordResp;
import com.p2p.frame.ChannelConfig;
import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DeviceInfoPacket;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IntValue;
import com.p2p.frame.KeyRecord;
import com.p2p.frame.PeriodPacket;
import com.p2p.frame.PositionHeader;
import com.p2p.frame.ReplyHeader;
import com.p2p.frame.ResponseFrame;
import com.p2p.frame.SceneInfo;
import com.p2p.frame.TimeSchedule;
import com.p2p.frame.Response;
import com.p2p.frame.SessionPacket;
import com.p2p.frame.ShortPair;
import com.p2p.frame.StatusReply;
import com.p2p.frame.TimeWindow;
import com.p2p.frame.TimerPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs on the Looper of the thread that constructs it, because it uses the no-argument Handler
 * constructor. Every branch touches views, so it has to be constructed on the UI thread.
 */
class LiveViewHandler extends Handler {
    /**
     * The activity whose widgets, adapters and parse helpers the branches use. It is set once in
     * the constructor and never replaced.
     */
    final ActivityLiveView_v3 liveView;

    /**
     * Only stores the activity; no message processing starts until a sender posts to this handler.
     */
    LiveViewHandler(ActivityLiveView_v3 liveView2) {
        this.liveView = liveView2;
    }

    /**
     * Dispatches on msg.what, and the two payload sources are fixed before the switch. Branches
     * that test data for null or check its length skip their work when it is missing or short.
     * Branches that do not test it pass it straight to a parser or constructor.
     */
    @Override
    public void handleMessage(Message msg) {
        // The payload stays null when the message carries no Bundle, or when the Bundle has no
        // "data" entry.
        byte[] data;
        Bundle bundle = msg.getData();
        if (bundle != null) {
            data = bundle.getByteArray("data");
        } else {
            data = null;
        }
        // The sender is expected to put a P2PDevice in msg.obj. Only case 2106 tests it for null;
        // every other branch that reads it dereferences it directly.
        P2PDevice device = (P2PDevice) msg.obj;
        switch (msg.what) {
            // Device-info reply. A status of 255 opens only the restore-system dialog. Any other
            // status goes on to the one-time default-password check.
            case 6: {
                Log.i("ActivityLiveView_v3", "IOCTRL_TYPE_DEVINFO_RESP");
                device.cameraInfo = new ResponseFrame();
                device.cameraInfo.parse(data, 0);
                // The device is stored in the static currentDevice2 before the dialog opens, so
                // the dialog's listener can find it later. The break that follows skips the
                // password warning for this reply.
                if (device.cameraInfo.getStatus() == 255) {
                    ActivityLiveView_v3.currentDevice2 = device;
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                    builder.setTitle(this.liveView.getText(R.string.basic_system_title));
                    builder.setMessage(this.liveView.getText(R.string.restore_system_tip));
                    // The OK text goes on the negative slot and Cancel on the positive slot. Each
                    // listener follows its slot, not its label.
                    builder.setNegativeButton(this.liveView.getText(R.string.btn_ok), new RestoreSystemOkListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new CancelOnlyListener(this));
                    builder.create().show();
                    break;
                }
                // The flag is set to 1 before the compare, so the warning is considered only on
                // the first reply for this device object, whether or not the password matched.
                if (device.defaultPwdChecked == 0) {
                    device.defaultPwdChecked = 1;
                    String defaultPwd = this.liveView.getText(R.string.txt_host_default_password).toString();
                    // compareTo returning 0 means the two strings are equal character for
                    // character, so case matters here.
                    if (device.password.compareTo(defaultPwd) == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                        builder.setTitle(this.liveView.getText(R.string.txt_using_default_pwd));
                        builder.setMessage(this.liveView.getText(R.string.txt_default_pwd_warning));
                        builder.setNegativeButton(this.liveView.getText(R.string.txt_set_immediately), new OpenDevPassSettingsListener(this));
                        builder.setPositiveButton(R.string.txt_set_later, new CloseOnlyListener(this));
                        builder.create().show();
                    }
                }
                break;
            }
            // Playback-control reply. It is ignored when sessionState is 1 or the payload is
            // shorter than the 12 bytes the response reader needs.
            case 8:
                if (ActivityMain.sessionState != 1 && data != null && data.length >= 12) {
                    Ex_IOCTRLPlayRecordResp resp = new Ex_IOCTRLPlayRecordResp(data, 0);
                    // Commands 1 and 2 and command 0 change nothing on screen. Only command 4
                    // resets the playback state.
                    if (resp.getCmd() != 1 && resp.getCmd() != 2) {
                        if (resp.getCmd() == 0) {
                            if (resp.getResult() < 0) {
                            }
                        } else if (resp.getCmd() == 4) {
                            // Clearing isPlaybackPlaying and swapping the button back to its play
                            // image keeps the toggle in step with the device once playback has
                            // stopped.
                            this.liveView.isPlaybackPlaying = false;
                            this.liveView.playbackButton.setBackgroundResource(R.drawable.btn_selor_playback_play);
                            Toast.makeText(this.liveView, this.liveView.getText(R.string.playback_play_end), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Every accepted reply is logged, whatever its command, including those that
                    // took none of the branches above.
                    System.out.println(" IOCTRL_TYPE_RECORD_PLAYCONTROL_RESP, cmd=" + resp.getCmd() + ", result="
                            + resp.getResult());
                }
                break;
            // Event notification. The channel is read as an int at offset 4, the time from the 8
            // bytes at offset 8, and the event type from the unsigned byte at offset 23. The null
            // check does not cover length, so the payload must hold at least 24 bytes.
            case 12:
                System.out.println("*** ActivityLiveView ***, AUTH_AV_IO_Proto.IOCTRL_TYPE_EVENT_NOTIFY");
                if (data != null) {
                    int channel = ByteUtils.readInt(data, 4);
                    byte[] timeBytes = new byte[8];
                    System.arraycopy(data, 8, timeBytes, 0, 8);
                    Ex_DayTime_t dayTime = new Ex_DayTime_t(timeBytes);
                    // Masking with 0xff reads the byte as 0 to 255. Without the mask, a raw byte
                    // such as 0x90 would become -112.
                    int eventType = data[23] & 0xff;
                    this.liveView.showEventNotification(device, channel, eventType, dayTime.getTimeInMillis());
                }
                break;
            // Defence-state reply. It is handled only when sessionState is not 2, the defence
            // label exists, and the payload has at least 8 bytes.
            case 69:
                if (ActivityMain.sessionState != 2 && this.liveView.defenseLabel != null && data != null && data.length >= 8) {
                    Log.i("ActivityLiveView_v3", "IOCTRL_TYPE_GET_DEFENCE_RESP");
                    // Byte 0 sets two flags: 1 sets width, 2 sets height, 3 sets both, and 0
                    // clears both. Any other value leaves the previous flags alone.
                    switch (data[0]) {
                        case 0:
                            device.width = 0;
                            device.height = 0;
                            break;
                        case 1:
                            device.width = 1;
                            device.height = 0;
                            break;
                        case 2:
                            device.width = 0;
                            device.height = 1;
                            break;
                        case 3:
                            device.width = 1;
                            device.height = 1;
                            break;
                        default:
                            break;
                    }
                    // little-endian 16-bit delay, bytes read unsigned
                    device.fps = (data[3] & 0xff) << 8 | (data[2] & 0xff);
                    // Only six delay values are accepted, each mapped to an index. For example,
                    // bytes 2 and 3 holding 0x2C and 0x01 give 300, which maps to counter 4. A
                    // value such as 45 falls to the default, so both fps and counter become 0.
                    switch (device.fps) {
                        case 0:
                            ActivityLiveView_v3.counter = 0;
                            break;
                        case 30:
                            ActivityLiveView_v3.counter = 1;
                            break;
                        case 60:
                            ActivityLiveView_v3.counter = 2;
                            break;
                        case 180:
                            ActivityLiveView_v3.counter = 3;
                            break;
                        case 300:
                            ActivityLiveView_v3.counter = 4;
                            break;
                        case 600:
                            ActivityLiveView_v3.counter = 5;
                            break;
                        default:
                            device.fps = 0;
                            ActivityLiveView_v3.counter = 0;
                            break;
                    }
                    // The label shows the armed text when either flag is 1, and the disarmed text
                    // only when both are 0. The "selected" variant is used while defenseMode is 0.
                    if (device.width == 1 || device.height == 1) {
                        if (ActivityLiveView_v3.defenseMode == 0) {
                            this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_defense_selected));
                        } else {
                            this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_defense));
                        }
                    } else if (ActivityLiveView_v3.defenseMode == 0) {
                        this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_non_defense_selected));
                    } else {
                        this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_non_defense));
                    }
                    // On page 1 the adapter is set on the pager again after the change notice, and
                    // the current item is restored. Setting an adapter can move the pager back to
                    // its first item.
                    if (this.liveView.currentPage == 1) {
                        this.liveView.pagerAdapter.notifyDataSetChanged();
                        this.liveView.viewPager.setAdapter(this.liveView.pagerAdapter);
                        this.liveView.viewPager.setCurrentItem(this.liveView.currentPage);
                    }
                }
                break;
            // Opens the IOS_Dialog activity and then unregisters the device listeners, so later
            // callbacks from those listeners stop arriving here.
            case 101:
                this.liveView.startActivity(new Intent(this.liveView, IOS_Dialog.class));
                this.liveView.unregisterDeviceListeners();
                break;
            // Entry-list reply. The raw bytes and the device go to the activity's parser
            // unchanged.
            case 113:
                Log.i("ActivityLiveView_v3:", msg.what + "!");
                this.liveView.parseEntryList(data, device);
                break;
            case 117:
                Log.i("ActivityLiveView_v3", "IOCTRL_TYPE_GET_SMART_DEVICE_RESP");
                this.liveView.parseDevices(data, device);
                break;
            // Record-list reply. Counts of 0 or above 100 are ignored. Record i is read from
            // offset 12 + 40 * i, so a count of 3 reads offsets 12, 52 and 92.
            case 119:
                try {
                    StatusReply reply = new StatusReply(data);
                    int count = reply.getSequenceNumber();
                    if (count != 0 && count <= 100) {
                        int timestamp = reply.getEpochSeconds();
                        // The parent packet is looked up by the reply's status code and timestamp.
                        // If nothing matches, the records are dropped.
                        DevicePacket parent = this.liveView.getItemByType(reply.getStatusCode(), timestamp);
                        if (parent != null) {
                            if (parent.records != null) {
                                for (ExtraInfo child : parent.records) {
                                }
                                parent.records.clear();
                                parent.records = null;
                            }
                            // A fresh list replaces any earlier one before the loop, so the parent
                            // never mixes old and new records. If a read throws part way through,
                            // the catch below prints the exception and the list keeps the records
                            // added up to that point.
                            parent.records = new ArrayList<>();
                            for (int tmp = 0; tmp < count; tmp++) {
                                ExtraInfo extraInfo = new ExtraInfo(data, (tmp * 40) + 12);
                                parent.records.add(extraInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("Exception: " + e);
                }
                break;
            // Button-training reply. weekdays 0 means success, and any other value is shown as a
            // failure with that value appended as the return code.
            case 153: {
                TimeSchedule setPresetResp = new TimeSchedule(data, 0);
                if (setPresetResp.weekdays == 0) {
                    // The success dialog appears only when the current device's serial equals the
                    // reply's startTime and that device has records. Otherwise success is silent.
                    if (this.liveView.currentDevice != null && this.liveView.currentDevice.getSerial() == setPresetResp.startTime && this.liveView.currentDevice.records != null) {
                        for (ExtraInfo extraInfo : this.liveView.currentDevice.records) {
                            // Only the first record whose total equals the reply's interval is
                            // marked with kind 1. The loop breaks at once, so duplicates further
                            // on keep their old kind.
                            if (extraInfo.total == setPresetResp.interval) {
                                extraInfo.kind = 1;
                                break;
                            }
                        }
                        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this.liveView);
                        dlgBuilder.setMessage(R.string.txt_train_button_ok);
                        dlgBuilder.setNeutralButton(this.liveView.getText(R.string.btn_ok), new SkipOnlyListener(this));
                        dlgBuilder.show();
                    }
                    break;
                }
                AlertDialog.Builder dlgBuilder2 = new AlertDialog.Builder(this.liveView);
                dlgBuilder2.setMessage(this.liveView.getString(R.string.txt_train_button_failed) + " ret " + setPresetResp.weekdays);
                dlgBuilder2.setNeutralButton(this.liveView.getText(R.string.btn_ok), new IgnoreOnlyListener(this));
                dlgBuilder2.show();
                break;
            }
            // Sub-group list reply, at least 12 bytes. offsetY gives the selected sub-group id and
            // offsetX the number of 44-byte entries that start at offset 12.
            case 157:
                if (data != null && data.length >= 12) {
                    PositionHeader posHeader = new PositionHeader(data);
                    this.liveView.subGroupId = posHeader.getOffsetY();
                    int count2 = posHeader.getOffsetX();
                    System.out.println("Ex_IOCTRLGetSubGroupsResp, getGroupCount()=" + count2);
                    // The message list and status map are rebuilt from scratch on each reply. Keys
                    // 0 and 1 are seeded every time, so they are present even when no group maps
                    // to them.
                    device.messageList.clear();
                    device.statusMap.clear();
                    device.statusMap.put(0, 1);
                    device.statusMap.put(1, 1);
                    // The loop stops at the count or at the first entry that would run past the
                    // buffer. For example, with a 100-byte payload, entry 0 ends at 56 and entry 1
                    // at 100, so only two entries are read, even if the count says five.
                    for (int i4 = 0; i4 < count2 && (i4 * 44) + 12 + 44 <= data.length; i4++) {
                        DeviceInfo group = new DeviceInfo(data, (i4 * 44) + 12);
                        // Serials above 11, and serials 2, 5 and 6, are dropped before they reach
                        // the list or the status map.
                        if (group.getSerial() <= 11 && group.getSerial() != 2 && group.getSerial() != 5 && group.getSerial() != 6) {
                            device.messageList.add(group);
                            // The item count is taken from the group whose serial equals
                            // subGroupId. If no group matches, the earlier subGroupItemCount
                            // stays.
                            if (this.liveView.subGroupId == group.getSerial()) {
                                this.liveView.subGroupItemCount = group.getCount();
                            }
                            // Each group of kind 1 marks one status-map key, mapped from its
                            // serial: 0 to 4, 1 to 8, 3 to 0, 4 to 1, 7 to 5, 8 to 6, 9 to 7, 10
                            // to 2 and 11 to 3. Because every stored value is 1, the null checks
                            // only decide whether the key is added. Keys 0 and 1 are always
                            // already present.
                            if (group.getKind() == 1) {
                                switch (group.getSerial()) {
                                    case 0:
                                        if (device.statusMap.get(4) == null) {
                                            device.statusMap.put(4, 1);
                                        }
                                        break;
                                    case 1:
                                        if (device.statusMap.get(8) == null) {
                                            device.statusMap.put(8, 1);
                                        }
                                        break;
                                    case 3:
                                        if (device.statusMap.get(0) == null) {
                                            device.statusMap.put(0, 1);
                                        }
                                        break;
                                    case 4:
                                        if (device.statusMap.get(1) == null) {
                                            device.statusMap.put(1, 1);
                                        }
                                        break;
                                    case 7:
                                        if (device.statusMap.get(5) == null) {
                                            device.statusMap.put(5, 1);
                                        }
                                        break;
                                    case 8:
                                        if (device.statusMap.get(6) == null) {
                                            device.statusMap.put(6, 1);
                                        }
                                        break;
                                    case 9:
                                        if (device.statusMap.get(7) == null) {
                                            device.statusMap.put(7, 1);
                                        }
                                        break;
                                    case 10:
                                        if (device.statusMap.get(2) == null) {
                                            device.statusMap.put(2, 1);
                                        }
                                        break;
                                    case 11:
                                        if (device.statusMap.get(3) == null) {
                                            device.statusMap.put(3, 1);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // Scene modes reload only when the reply belongs to the device held in
                    // currentDevice2. The slot sort below runs for every device.
                    if (device == ActivityLiveView_v3.currentDevice2) {
                        this.liveView.loadSceneModes();
                    }
                    this.liveView.sortElevenSlots(device);
                    // The pager is refreshed only in defence mode 5 with an adapter in place. The
                    // alarm list is refreshed only while page 501 is shown.
                    if (ActivityLiveView_v3.defenseMode == 5 && this.liveView.pagerAdapter != null) {
                        this.liveView.pagerAdapter.notifyDataSetChanged();
                        this.liveView.viewPager.setCurrentItem(this.liveView.currentPage);
                    }
                    if (this.liveView.currentPageId == 501 && this.liveView.alarmAdapter != null) {
                        this.liveView.alarmAdapter.notifyDataSetChanged();
                        this.liveView.itemListView.setAdapter(this.liveView.alarmAdapter);
                    }
                }
                break;
            // Reads two ints from the payload without storing them. Nothing else changes for this
            // code.
            case 179:
                System.out.println("INFO_CODE_ANDROID_SCREEN_LOCK");
                ByteUtils.readInt(data, 0);
                ByteUtils.readInt(data, 4);
                break;
            case 189:
                // Replaces the device's timer state with a packet parsed from offset 0.
                device.statusInfo = new TimerPacket(data, 0);
                break;
            case 194:
                // The device's sampleRate is the int value parsed from the start of the payload.
                device.sampleRate = new IntValue(data, 0).value;
                break;
            // Zone list reply. The header's result code is used as the number of 108-byte zones
            // that start at offset 12.
            case 202:
                if (data != null && data.length >= 12) {
                    ReplyHeader header = new ReplyHeader(data);
                    System.out.println("AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_ALARM_SETTINGS_RESP,getNumZone=" + header.getResultCode());
                    // The task and log lists are emptied before the rebuild. From the schedule,
                    // only entries with code 0 are removed, which is the code this branch gives
                    // the entries it adds, so entries with other codes survive.
                    if (!device.taskList.isEmpty()) {
                        for (DeviceSettings tmp2 : device.taskList) {
                        }
                        device.taskList.clear();
                    }
                    if (!device.logList.isEmpty()) {
                        for (DeviceSettings tmp3 : device.logList) {
                        }
                        device.logList.clear();
                    }
                    if (!device.schedule.isEmpty()) {
                        Iterator<Response> resp = device.schedule.iterator();
                        while (resp.hasNext()) {
                            if (resp.next().code == 0) {
                                resp.remove();
                            }
                        }
                    }
                    // sizeMap and rateMap start empty, with sizeMap key 6 always present.
                    // channelMap is not cleared, so its key 14 stays once set.
                    device.sizeMap.clear();
                    device.rateMap.clear();
                    device.sizeMap.put(6, 1);
                    header.getResultCode();
                    int count4 = 0;
                    int hasLog = 0;
                    int maskT = 0;
                    // Bounded the same way as the sub-group loop. For example, a 228-byte payload
                    // fits zones 0 and 1 (ending at 120 and 228), so zone 2 is never read.
                    for (int i5 = 0; i5 < header.getResultCode() && (i5 * 108) + 12 + 108 <= data.length; i5++) {
                        DeviceSettings zone = new DeviceSettings(data, (i5 * 108) + 12);
                        // Zones whose min value is 0 are skipped entirely. They enter no list and
                        // set no flag or map key.
                        if (zone.getMinValue() != 0) {
                            count4++;
                            // Types 122 and 124 go to the log list and mark rateMap keys 0 and 1.
                            // Types 126 and 127 go into the schedule, wrapped with code 0. Every
                            // other type goes to the task list.
                            if (zone.getDeviceType() == 122) {
                                device.logList.add(zone);
                                if (device.rateMap.get(0) == null) {
                                    device.rateMap.put(0, 1);
                                }
                                hasLog = 1;
                            } else if (zone.getDeviceType() == 124) {
                                device.logList.add(zone);
                                if (device.rateMap.get(1) == null) {
                                    device.rateMap.put(1, 1);
                                }
                                hasLog = 1;
                            } else if (zone.getDeviceType() == 126 || zone.getDeviceType() == 127) {
                                Response resp2 = new Response();
                                resp2.code = 0;
                                resp2.data = zone;
                                device.schedule.add(resp2);
                                if (device.channelMap.get(14) == null) {
                                    device.channelMap.put(14, 1);
                                }
                                maskT = 1;
                            } else {
                                device.taskList.add(zone);
                            }
                            zone.getName();
                            // A second, separate check on the type marks one sizeMap key and, for
                            // some types, a busy flag. Those flags are only ever set to true here,
                            // never cleared, so they outlast zones that disappear from later
                            // replies.
                            if (zone.getDeviceType() == 105) {
                                device.busyRoom = true;
                                if (device.sizeMap.get(12) == null) {
                                    device.sizeMap.put(12, 1);
                                }
                            } else if (zone.getDeviceType() == 104) {
                                device.busyCamera = true;
                                if (device.sizeMap.get(8) == null) {
                                    device.sizeMap.put(8, 1);
                                }
                            } else if (zone.getDeviceType() == 101) {
                                if (device.sizeMap.get(3) == null) {
                                    device.sizeMap.put(3, 1);
                                }
                            } else if (zone.getDeviceType() == 102 || zone.getDeviceType() == 180) {
                                if (device.sizeMap.get(2) == null) {
                                    device.sizeMap.put(2, 1);
                                }
                            } else if (zone.getDeviceType() == 100) {
                                if (device.sizeMap.get(1) == null) {
                                    device.sizeMap.put(1, 1);
                                }
                            } else if (zone.getDeviceType() == 110 || zone.getDeviceType() == 18) {
                                if (device.sizeMap.get(0) == null) {
                                    device.sizeMap.put(0, 1);
                                }
                            } else if (zone.getDeviceType() == 103) {
                                device.busyAlarm = true;
                                if (device.sizeMap.get(9) == null) {
                                    device.sizeMap.put(9, 1);
                                }
                            } else if (zone.getDeviceType() == 106) {
                                device.busyUser = true;
                                if (device.sizeMap.get(11) == null) {
                                    device.sizeMap.put(11, 1);
                                }
                            } else if (zone.getDeviceType() == 107) {
                                device.busyEvent = true;
                                if (device.sizeMap.get(10) == null) {
                                    device.sizeMap.put(10, 1);
                                }
                            } else if (zone.getDeviceType() == 129) {
                                if (device.sizeMap.get(14) == null) {
                                    device.sizeMap.put(14, 1);
                                }
                            } else if (zone.getDeviceType() == 33) {
                                if (device.sizeMap.get(7) == null) {
                                    device.sizeMap.put(7, 1);
                                }
                            } else if (zone.getDeviceType() == 120 || zone.getDeviceType() == 121 || zone.getDeviceType() == 123) {
                                device.busyWifi = true;
                                if (device.sizeMap.get(13) == null) {
                                    device.sizeMap.put(13, 1);
                                }
                            }
                        }
                    }
                    // The channel order is fixed only when at least one type 126 or 127 zone
                    // arrived. The five-slot sort runs only when a log zone arrived. The page-slot
                    // sort runs every time.
                    if (maskT == 1) {
                        this.liveView.fixChannelOrder(device);
                    }
                    if (hasLog == 1) {
                        this.liveView.sortFiveSlots(device);
                    }
                    this.liveView.sortPageSlots(device);
                    // Defence mode 0 always refreshes the pager and leaves at once. In mode 1 the
                    // pager is refreshed only while page 504 is current.
                    if (ActivityLiveView_v3.defenseMode == 0) {
                        this.liveView.pagerAdapter.notifyDataSetChanged();
                        break;
                    }
                    if (ActivityLiveView_v3.defenseMode == 1 && this.liveView.currentPageId == 504) {
                        this.liveView.pagerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Firmware-update prompt, at least 32 bytes. The key from the start of the payload is
            // kept in pendingKey, and a flag is read as an int 16 bytes before the end.
            case 228:
                if (data != null && data.length >= 32) {
                    KeyRecord keyRecord = new KeyRecord(data, 0);
                    this.liveView.pendingKey = keyRecord.getKey();
                    int temp = ByteUtils.readInt(data, data.length - 16);
                    // The compare uses the password of currentDevice2, not the device in msg.obj,
                    // and ignores case. When it does not match, the dialog appears only if the
                    // flag is 1.
                    if (!ActivityLiveView_v3.currentDevice2.password.equalsIgnoreCase("12345")) {
                        if (temp == 1) {
                            this.liveView.otherDialog = new Dialog(this.liveView, R.style.other_verify_diaog);
                            this.liveView.otherDialog.setContentView(R.layout.other_dialog_tow_button);
                            this.liveView.infoText = (Button) this.liveView.otherDialog.findViewById(R.id.btn_sent);
                            this.liveView.infoText.setText(this.liveView.getResources().getString(R.string.End_Yes));
                            Button cancelButton = (Button) this.liveView.otherDialog.findViewById(R.id.btn_cancel);
                            cancelButton.setText(this.liveView.getResources().getString(R.string.End_No));
                            this.liveView.titleView = (TextView) this.liveView.otherDialog.findViewById(R.id.other_open_scope);
                            this.liveView.titleView.setText(this.liveView.getResources().getString(R.string.FW_update));
                            this.liveView.messageView = (TextView) this.liveView.otherDialog.findViewById(R.id.other_open_scope_msg);
                            String msTitle = this.liveView.getString(R.string.FW_update_msg);
                            String msBody = this.liveView.getString(R.string.FW_update_msg2);
                            this.liveView.messageView.setText(msTitle + "\n" + msBody);
                            // Yes and No each have their own listener, one for each value of the
                            // preset flag sent back to the device.
                            this.liveView.infoText.setOnClickListener(new SendPresetFlagOnListener(this));
                            cancelButton.setOnClickListener(new SendPresetFlagOffListener(this));
                            this.liveView.otherDialog.show();
                        }
                        break;
                    }
                    // When the password matches the literal, the method returns here, so
                    // super.handleMessage is not called for this message.
                    return;
                }
                break;
            case 230:
                if (data != null && data.length >= 24) {
                    ByteUtils.readInt(data, data.length - 4);
                }
                break;
            // Download start, at least 32 bytes. The file count is read 12 bytes before the end,
            // and a count of 0 or less does nothing.
            case 231:
                if (data != null && data.length >= 32) {
                    new KeyRecord(data, 0);
                    int num = ByteUtils.readInt(data, data.length - 12);
                    if (num >= 1) {
                        // showDialog(1) runs before the progress dialog is configured. The
                        // progress is reset to 0 and made non-cancelable, so only the code that
                        // handles status message 0 can end it.
                        this.liveView.showDialog(1);
                        this.liveView.downloadTotal = num;
                        this.liveView.progressDialog.setProgress(0);
                        this.liveView.progressDialog.setCanceledOnTouchOutside(false);
                        this.liveView.progressDialog.setCancelable(false);
                        this.liveView.statusHandler.sendEmptyMessage(0);
                    }
                }
                break;
            // The first reply creates the period packet. Later replies only overwrite its start
            // and end times from the ints at offsets 0 and 4, and its other fields keep their
            // first values.
            case 239:
                if (device.deviceInfo == null) {
                    device.deviceInfo = new PeriodPacket(data, 0);
                } else {
                    device.deviceInfo.startTime = ByteUtils.readInt(data, 0);
                    device.deviceInfo.endTime = ByteUtils.readInt(data, 4);
                }
                // The pager adapter is set again after the change notice, so the pages are rebuilt
                // with the new period.
                this.liveView.pagerAdapter.notifyDataSetChanged();
                this.liveView.viewPager.setAdapter(this.liveView.pagerAdapter);
                break;
            case 242:
                this.liveView.parseSetThresResp(data, device);
                break;
            // Codes 255 and 259 share one parser. The second argument, 0 or 1, tells it which of
            // the two it is handling.
            case 255:
                this.liveView.parseFskSignal(data, 0, device);
                break;
            case 256:
                this.liveView.parseFskStatus(data, device);
                break;
            case 259:
                this.liveView.parseFskSignal(data, 1, device);
                break;
            // Defence and zone-state reply, at least 36 bytes. It uses the same guards and the
            // same flag and counter mapping as case 69, but reads them from the parsed config
            // instead of raw bytes.
            case 267:
                if (ActivityMain.sessionState != 2 && this.liveView.defenseLabel != null && data != null && data.length >= 36) {
                    ChannelConfig remote = new ChannelConfig(data, 0);
                    switch (remote.kind) {
                        case 0:
                            device.width = 0;
                            device.height = 0;
                            break;
                        case 1:
                            device.width = 1;
                            device.height = 0;
                            break;
                        case 2:
                            device.width = 0;
                            device.height = 1;
                            break;
                        case 3:
                            device.width = 1;
                            device.height = 1;
                            break;
                        default:
                            break;
                    }
                    device.fps = remote.count;
                    switch (device.fps) {
                        case 0:
                            ActivityLiveView_v3.counter = 0;
                            break;
                        case 30:
                            ActivityLiveView_v3.counter = 1;
                            break;
                        case 60:
                            ActivityLiveView_v3.counter = 2;
                            break;
                        case 180:
                            ActivityLiveView_v3.counter = 3;
                            break;
                        case 300:
                            ActivityLiveView_v3.counter = 4;
                            break;
                        case 600:
                            ActivityLiveView_v3.counter = 5;
                            break;
                        default:
                            device.fps = 0;
                            ActivityLiveView_v3.counter = 0;
                            break;
                    }
                    // changed becomes true only when some tag or version actually flips. The list
                    // adapters below use it to skip refreshes when nothing moved.
                    boolean changed = false;
                    // Each task zone's min value picks one bit in a set of masks. Values 0 to 31
                    // use ranges[0] and levels[0], 32 to 63 use index 1, 64 to 95 use index 2, 96
                    // to 99 use modeA and statusA, and 100 to 107 use modeB and statusB. Any
                    // higher value is left alone. tag copies the range bit and version copies the
                    // level bit.
                    for (DeviceSettings setting2 : device.taskList) {
                        if (setting2.getMinValue() < 32) {
                            int flag = 1 << setting2.getMinValue();
                            if ((remote.ranges[0] & flag) == 0) {
                                if (setting2.tag != 0) {
                                    setting2.tag = 0;
                                    changed = true;
                                }
                            } else if (setting2.tag != 1) {
                                setting2.getMinValue();
                                setting2.tag = 1;
                                changed = true;
                            }
                            if ((flag & remote.levels[0]) == 0) {
                                if (setting2.version != 0) {
                                    setting2.version = 0;
                                    changed = true;
                                }
                            } else if (setting2.version != 1) {
                                setting2.version = 1;
                                changed = true;
                            }
                        } else if (setting2.getMinValue() < 64) {
                            // For example, min value 37 gives 1 << 5 = 32, so tag becomes 1
                            // exactly when bit 32 of ranges[1] is set.
                            int flag2 = 1 << (setting2.getMinValue() - 32);
                            if ((remote.ranges[1] & flag2) == 0) {
                                if (setting2.tag != 0) {
                                    setting2.tag = 0;
                                    changed = true;
                                }
                            } else if (setting2.tag != 1) {
                                setting2.tag = 1;
                                changed = true;
                            }
                            if ((flag2 & remote.levels[1]) == 0) {
                                if (setting2.version != 0) {
                                    setting2.version = 0;
                                    changed = true;
                                }
                            } else if (setting2.version != 1) {
                                setting2.version = 1;
                                changed = true;
                            }
                        } else if (setting2.getMinValue() < 96) {
                            int flag3 = 1 << (setting2.getMinValue() - 64);
                            if ((remote.ranges[2] & flag3) == 0) {
                                if (setting2.tag != 0) {
                                    setting2.tag = 0;
                                    changed = true;
                                }
                            } else if (setting2.tag != 1) {
                                setting2.tag = 1;
                                changed = true;
                            }
                            if ((flag3 & remote.levels[2]) == 0) {
                                if (setting2.version != 0) {
                                    setting2.version = 0;
                                    changed = true;
                                }
                            } else if (setting2.version != 1) {
                                setting2.version = 1;
                                changed = true;
                            }
                        } else if (setting2.getMinValue() < 100) {
                            // The shift is narrowed to a byte to match the single-byte masks. For
                            // example, min value 98 tests bit 1 << 2 = 4 of modeA and statusA.
                            byte flag4 = (byte) (1 << (setting2.getMinValue() - 96));
                            if ((remote.modeA & flag4) == 0) {
                                if (setting2.tag != 0) {
                                    setting2.tag = 0;
                                    changed = true;
                                }
                            } else if (setting2.tag != 1) {
                                setting2.tag = 1;
                                changed = true;
                            }
                            if ((flag4 & remote.statusA) == 0) {
                                if (setting2.version != 0) {
                                    setting2.version = 0;
                                    changed = true;
                                }
                            } else if (setting2.version != 1) {
                                setting2.version = 1;
                                changed = true;
                            }
                        } else if (setting2.getMinValue() < 108) {
                            byte flag5 = (byte) (1 << (setting2.getMinValue() - 100));
                            if ((remote.modeB & flag5) == 0) {
                                if (setting2.tag != 0) {
                                    setting2.tag = 0;
                                    changed = true;
                                }
                            } else if (setting2.tag != 1) {
                                setting2.tag = 1;
                                changed = true;
                            }
                            if ((flag5 & remote.statusB) == 0) {
                                if (setting2.version != 0) {
                                    setting2.version = 0;
                                    changed = true;
                                }
                            } else if (setting2.version != 1) {
                                setting2.version = 1;
                                changed = true;
                            }
                        }
                    }
                    boolean reportAlerts = false;
                    boolean clearAlert = false;
                    // The log list is scanned the same way, but it has no branch for 100 to 107,
                    // so such log zones keep their flags. The loop also records whether any type
                    // 122 or type 124 entry is present.
                    for (DeviceSettings setting3 : device.logList) {
                        if (setting3.getDeviceType() == 122) {
                            reportAlerts = true;
                        } else if (setting3.getDeviceType() == 124) {
                            clearAlert = true;
                        }
                        if (setting3.getMinValue() < 32) {
                            int flag6 = 1 << setting3.getMinValue();
                            if ((remote.ranges[0] & flag6) == 0) {
                                if (setting3.tag != 0) {
                                    setting3.tag = 0;
                                    changed = true;
                                }
                            } else if (setting3.tag != 1) {
                                setting3.tag = 1;
                                changed = true;
                            }
                            if ((flag6 & remote.levels[0]) == 0) {
                                if (setting3.version != 0) {
                                    setting3.version = 0;
                                    changed = true;
                                }
                            } else if (setting3.version != 1) {
                                setting3.version = 1;
                                changed = true;
                            }
                        } else if (setting3.getMinValue() < 64) {
                            int flag7 = 1 << (setting3.getMinValue() - 32);
                            if ((remote.ranges[1] & flag7) == 0) {
                                if (setting3.tag != 0) {
                                    setting3.tag = 0;
                                    changed = true;
                                }
                            } else if (setting3.tag != 1) {
                                setting3.tag = 1;
                                changed = true;
                            }
                            if ((flag7 & remote.levels[1]) == 0) {
                                if (setting3.version != 0) {
                                    setting3.version = 0;
                                    changed = true;
                                }
                            } else if (setting3.version != 1) {
                                setting3.version = 1;
                                changed = true;
                            }
                        } else if (setting3.getMinValue() < 96) {
                            int flag8 = 1 << (setting3.getMinValue() - 64);
                            if ((remote.ranges[2] & flag8) == 0) {
                                if (setting3.tag != 0) {
                                    setting3.tag = 0;
                                    changed = true;
                                }
                            } else if (setting3.tag != 1) {
                                setting3.tag = 1;
                                changed = true;
                            }
                            if ((flag8 & remote.levels[2]) == 0) {
                                if (setting3.version != 0) {
                                    setting3.version = 0;
                                    changed = true;
                                }
                            } else if (setting3.version != 1) {
                                setting3.version = 1;
                                changed = true;
                            }
                        } else if (setting3.getMinValue() < 100) {
                            byte flag9 = (byte) (1 << (setting3.getMinValue() - 96));
                            if ((remote.modeA & flag9) == 0) {
                                if (setting3.tag != 0) {
                                    setting3.tag = 0;
                                    changed = true;
                                }
                            } else if (setting3.tag != 1) {
                                setting3.tag = 1;
                                changed = true;
                            }
                            if ((flag9 & remote.statusA) == 0) {
                                if (setting3.version != 0) {
                                    setting3.version = 0;
                                    changed = true;
                                }
                            } else if (setting3.version != 1) {
                                setting3.version = 1;
                                changed = true;
                            }
                        }
                    }
                    if (device.width == 1 || device.height == 1) {
                        if (ActivityLiveView_v3.defenseMode == 0) {
                            this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_defense_selected));
                        } else {
                            this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_defense));
                        }
                    } else if (ActivityLiveView_v3.defenseMode == 0) {
                        this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_non_defense_selected));
                    } else {
                        this.liveView.defenseLabel.setText(this.liveView.getString(R.string.ifont_lv_non_defense));
                    }
                    // The pager is rebuilt in mode 0 every time, and in mode 4 only when a type
                    // 122 or 124 log entry exists.
                    if (ActivityLiveView_v3.defenseMode == 0 || ((reportAlerts || clearAlert) && ActivityLiveView_v3.defenseMode == 4)) {
                        this.liveView.pagerAdapter.notifyDataSetChanged();
                        this.liveView.viewPager.setAdapter(this.liveView.pagerAdapter);
                        this.liveView.viewPager.setCurrentItem(this.liveView.currentPage);
                    }
                    // The shared list adapter is refreshed only if something changed and it is
                    // showing the page for a log type that was present.
                    if (reportAlerts && changed && this.liveView.currentPageId == 122 && this.liveView.babyAdapter != null) {
                        this.liveView.babyAdapter.notifyDataSetChanged();
                    }
                    if (clearAlert && changed && this.liveView.currentPageId == 124 && this.liveView.babyAdapter != null) {
                        this.liveView.babyAdapter.notifyDataSetChanged();
                    }
                    // The general list adapter is refreshed only when a flag changed and the
                    // current page is one of the zone-type pages listed.
                    if (changed && (this.liveView.currentPageId == 100 || this.liveView.currentPageId == 18 || this.liveView.currentPageId == 102 || this.liveView.currentPageId == 101 || this.liveView.currentPageId == 104 || this.liveView.currentPageId == 103 || this.liveView.currentPageId == 107 || this.liveView.currentPageId == 106 || this.liveView.currentPageId == 105 || this.liveView.currentPageId == 120 || this.liveView.currentPageId == 129) && this.liveView.listAdapter != null) {
                        this.liveView.listAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 294:
                if (data != null) {
                    // The raw first byte is stored, so values above 127 arrive negative.
                    device.channelMode = data[0];
                }
                break;
            case 296:
                this.liveView.parseDevData(data, device);
                break;
            case 298:
                this.liveView.parseInfoNotify(data, device);
                break;
            // Lock event. A dialog with the device text, lock source and status appears only while
            // this activity is on top and retries is not 1. The stored value is updated whether or
            // not the dialog appears.
            case 308: {
                SessionPacket node = new SessionPacket(data, 0);
                if (this.liveView.isTopActivity()) {
                    String deviceText = this.liveView.findTextByType(device, node.deviceId);
                    if (node.retries != 1) {
                        String text = deviceText + ", " + this.liveView.getLockSourceText(node) + ", " + this.liveView.describeLockStatus(node);
                        AlertDialog.Builder live = new AlertDialog.Builder(this.liveView);
                        live.setMessage(text);
                        live.setNeutralButton(this.liveView.getText(R.string.btn_ok), new NeutralOnlyListener(this));
                        live.show();
                    }
                }
                this.liveView.setValueByType(device, node.deviceId, node.opcode);
                // The fingerprint-lock list is refreshed only in defence mode 0 while page 33 is
                // shown.
                if (ActivityLiveView_v3.defenseMode == 0 && this.liveView.currentPageId == 33 && this.liveView.fingerprintLockAdapter != null) {
                    this.liveView.fingerprintLockAdapter.notifyDataSetChanged();
                }
                break;
            }
            // PIN check reply. A non-zero flagC means the PIN was rejected, and fontStyle is reset
            // so the edit prompt is not carried into the next attempt.
            case 310: {
                SceneInfo pinResp = new SceneInfo(data, 0);
                if (pinResp.flagC != 0) {
                    ActivityLiveView_v3.fontStyle = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.liveView);
                    builder.setMessage(R.string.txt_pin_incorrect);
                    builder.setNeutralButton(this.liveView.getText(R.string.btn_ok), new DismissOnlyListener(this));
                    builder.show();
                    break;
                }
                ActivityLiveView_v3.selectedLockZone = null;
                // The lock zone is looked up in currentDevice2's task list by matching min value
                // against startTime. With no match, the reply does nothing further.
                for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
                    if (zone.getMinValue() == pinResp.startTime) {
                        ActivityLiveView_v3.selectedLockZone = zone;
                        break;
                    }
                }
                if (ActivityLiveView_v3.selectedLockZone != null) {
                    // fontStyle 1 chooses the inline PIN-edit prompt and is consumed here. Any
                    // other value opens the user-PIN activity for the zone instead.
                    if (ActivityLiveView_v3.fontStyle == 1) {
                        ActivityLiveView_v3.fontStyle = 0;
                        EditText pinInput = new EditText(this.liveView);
                        // The key listener limits the input to the ten digits listed.
                        pinInput.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.liveView);
                        builder.setTitle(R.string.txt_lock_pin_edit_title);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setView(pinInput);
                        builder.setNegativeButton(R.string.btn_ok, new SendTextCommandListener(this, pinInput));
                        builder.setPositiveButton(R.string.btn_cancel, new EmptyOnlyListener(this));
                        builder.create().show();
                        break;
                    }
                    Intent intent = new Intent(this.liveView, ActivityFPRTLockUserPin.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("zone_id", pinResp.startTime);
                    // FLAG_ACTIVITY_CLEAR_TOP with request code 19. The result comes back to the
                    // activity's onActivityResult under that code.
                    this.liveView.startActivityForResult(intent, 19);
                }
                break;
            }
            // Device-info reply. Only opcode 7 with subType 23 or 24 is used, and it is matched to
            // an event packet in currentDevice2 by serial, type and counter.
            case 312: {
                DeviceInfoPacket frt = new DeviceInfoPacket(data, 0);
                if (frt.opcode == 7 && (frt.subType == 23 || frt.subType == 24)) {
                    for (DevicePacket eventPacket : ActivityLiveView_v3.currentDevice2.eventList) {
                        if (eventPacket.getSerial() == frt.deviceId && eventPacket.getType() == frt.opcode && eventPacket.getCounter() == frt.subType) {
                            // Six values from the reply are copied into the first matching packet.
                            // The loop then stops, so later duplicates stay untouched.
                            eventPacket.durationA = frt.major;
                            eventPacket.energyA = frt.minor;
                            eventPacket.totalA = frt.ipAddress;
                            eventPacket.energyB = frt.build;
                            eventPacket.totalB = frt.port;
                            eventPacket.durationB = frt.state;
                            if (this.liveView.currentPageId == 9 && this.liveView.devicesType30 != null) {
                                this.liveView.devicesType30.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
                break;
            }
            // Grouped entries. The pending Wi-Fi packet is found by serial equal to the reply's
            // interval, and endTime gives the number of 12-byte pairs that start at offset 12.
            case 316:
                if (data != null) {
                    DevicePacket node2 = null;
                    TimeWindow packet = new TimeWindow(data, 0);
                    for (DevicePacket cursor : device.pendingWifi) {
                        if (cursor.getSerial() == packet.interval) {
                            node2 = cursor;
                            break;
                        }
                    }
                    if (node2 != null) {
                        int offset = 12;
                        for (int i3 = 0; i3 < packet.endTime && offset + 12 <= data.length; i3++) {
                            ShortPair triple = new ShortPair(data, offset);
                            offset += 12;
                            // Each pair is filed under its first value as the key. A pair is added
                            // only when that key already has a list, so unknown keys are dropped,
                            // not created.
                            Integer key = new Integer(triple.first);
                            List alarms = node2.groups.get(key);
                            if (alarms != null) {
                                alarms.add(triple);
                            }
                        }
                    }
                }
                break;
            // Codes 2103, 2104 and 2105 all disable the controls and do nothing else.
            case 2103:
                this.liveView.setControlsEnabled(false);
                break;
            case 2104:
                this.liveView.setControlsEnabled(false);
                break;
            case 2105:
                this.liveView.setControlsEnabled(false);
                break;
            // Clears all state held on the device. This is the only branch that tests the device
            // for null.
            case 2106:
                if (device != null) {
                    device.clearAll();
                }
                break;
            case 5000:
                System.out.println("INFO_CODE_ANDROID_SCREEN_LOCK");
                this.liveView.handleScreenLock();
                break;
            // The list adapter for page 11 is refreshed only while that page is shown.
            case 5001:
                if (this.liveView.currentPageId == 11 && this.liveView.devicesType12 != null) {
                    this.liveView.devicesType12.notifyDataSetChanged();
                }
                break;
            // Frame-rate report. arg1 is the current frame rate and arg2 the camera index, both
            // stored in statics. The on-screen rate changes only when the report comes from
            // currentDevice2.
            case 65536:
                ActivityLiveView_v3.camCurrentFPS = msg.arg1;
                ActivityLiveView_v3.currentCamIndex = msg.arg2;
                if (ActivityLiveView_v3.currentCamIndex == 0 || ActivityLiveView_v3.currentCamIndex != 1) {
                }
                if (this.liveView.videoStreamWidth != 0 && this.liveView.videoStreamHeight != 0) {
                    String.format("%dX%d", Integer.valueOf(this.liveView.videoStreamWidth), Integer.valueOf(this.liveView.videoStreamHeight));
                }
                if (ActivityLiveView_v3.currentDevice2 == device) {
                    String fpsStr = String.format("%d", Integer.valueOf(ActivityLiveView_v3.camCurrentFPS));
                    if (this.liveView.sensorTimeText != null) {
                        this.liveView.sensorTimeText.setText(fpsStr);
                    }
                }
                break;
            // Stream size report. Widths 320, 640 and 1280 map to resolution index 0, 1 and 2. Any
            // other non-zero width keeps the previous index, which is still copied to
            // currentResolution.
            case 65537:
                this.liveView.videoStreamWidth = msg.arg1;
                this.liveView.videoStreamHeight = msg.arg2;
                if (ActivityLiveView_v3.currentCamIndex == 0 || ActivityLiveView_v3.currentCamIndex != 1) {
                }
                if (this.liveView.videoStreamWidth != 0 && this.liveView.videoStreamHeight != 0) {
                    String.format("%dX%d", Integer.valueOf(this.liveView.videoStreamWidth), Integer.valueOf(this.liveView.videoStreamHeight));
                    if (this.liveView.videoStreamWidth == 320) {
                        this.liveView.resolutionIndex = 0;
                    } else if (this.liveView.videoStreamWidth == 640) {
                        this.liveView.resolutionIndex = 1;
                    } else if (this.liveView.videoStreamWidth == 1280) {
                        this.liveView.resolutionIndex = 2;
                    }
                    ActivityLiveView_v3.currentResolution = this.liveView.resolutionIndex;
                }
                break;
            case 65538:
                // The camera index on currentDevice2 is updated from arg2 whichever device sent
                // the message.
                if (ActivityLiveView_v3.currentDevice2.camIndex != msg.arg2) {
                    ActivityLiveView_v3.currentDevice2.camIndex = msg.arg2;
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every message except the firmware-prompt case that returns
        // early.
        super.handleMessage(msg);
    }
}

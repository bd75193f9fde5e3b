/*
 * Handles device replies while an appliance is added by training. Code 101 opens IOS_Dialog and
 * drops the owner's callback. Code 133 parses the payload as a DevicePacket and keeps its serial
 * in lastChoice. When a current device exists, the packet is added to one of currentDevice2's
 * caches, chosen by its type, unless that cache already holds a packet with the same serial. A
 * packet with sub-type 2 then sends command 140 with an ID frame. Finally, the training activity
 * matching the type is started, and this activity unregisters its callback and finishes.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.IdFrame;

import java.util.Iterator;

class TrainResultHandler
        extends Handler {
    final IPCSettingApplianceAddByTrain owner;

    TrainResultHandler(IPCSettingApplianceAddByTrain applianceAddByTrain) {
        owner = applianceAddByTrain;
    }

    public void handleMessage(Message message) {
        byte[] bytes = null;
        Bundle bundle = message.getData();
        if (bundle != null)
            bytes = bundle.getByteArray("data");
        boolean found;
        switch (message.what) {
            default:
                break;
            // Only the callback is dropped here; the activity stays open.
            case 101:
                owner.startActivity(new Intent(owner, IOS_Dialog.class));
                owner.unregisterCallback();
                break;
            case 133:
                // The packet is parsed from offset 0 with true as the third argument, while
                // AreaMessageHandler passes false for its device records.
                owner.remoteData = new DevicePacket(bytes, 0, true);
                // lastChoice is the key for the duplicate scans, the ID frame, and the
                // intent_device_id extra.
                owner.lastChoice = owner.remoteData.getSerial();
                // The type i chooses both the cache and the training activity, and the two
                // mappings are not the same set of types.
                int i = owner.remoteData.getType();
                if (ActivityLiveView_v3.currentDevice2 != null) {
                    // found is reset for each reply, before the chosen cache is scanned.
                    found = false;
                    // Type to cache: 0 roomCache, 1 cameraCache, 2 presetCache, 4 alarmCache, 5
                    // sceneCache, 13 fileCache, 14 userCache, 17 eventCache, 25 groupCache, 26
                    // deviceCache. Other types, such as 3, are cached nowhere but still reach the
                    // sub-type check.
                    switch (i) {
                        default:
                            break;
                        case 1:
                            // The loop keeps scanning after a match; found only records that one
                            // occurred.
                            Iterator found3 = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();
                            while (found3.hasNext()) {
                                if (((DevicePacket) found3.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            // This break leaves only the inner switch, so a duplicate still goes
                            // on to the sub-type check and the activity launch.
                            if (found)
                                break;
                            // The cache stores the owner.remoteData object itself; the next reply
                            // assigns a new object to owner.remoteData rather than changing this
                            // one.
                            ActivityLiveView_v3.currentDevice2.cameraCache.add(owner.remoteData);
                            break;
                        case 0:
                            // Each case below repeats the type 1 pattern on its own cache: a full
                            // scan, then an add only when no serial matched.
                            Iterator found2 = ActivityLiveView_v3.currentDevice2.roomCache.iterator();
                            while (found2.hasNext()) {
                                if (((DevicePacket) found2.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.roomCache.add(owner.remoteData);
                            break;
                        case 2:
                            Iterator finsh = ActivityLiveView_v3.currentDevice2.presetCache.iterator();
                            while (finsh.hasNext()) {
                                if (((DevicePacket) finsh.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.presetCache.add(owner.remoteData);
                            break;
                        case 4:
                            Iterator prject = ActivityLiveView_v3.currentDevice2.alarmCache.iterator();
                            while (prject.hasNext()) {
                                if (((DevicePacket) prject.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.alarmCache.add(owner.remoteData);
                            break;
                        case 5:
                            Iterator sweep = ActivityLiveView_v3.currentDevice2.sceneCache.iterator();
                            while (sweep.hasNext()) {
                                if (((DevicePacket) sweep.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.sceneCache.add(owner.remoteData);
                            break;
                        case 13:
                            // Types 13 and 26 are cached but have no training activity below.
                            Iterator dehunid = ActivityLiveView_v3.currentDevice2.fileCache.iterator();
                            while (dehunid.hasNext()) {
                                if (((DevicePacket) dehunid.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.fileCache.add(owner.remoteData);
                            break;
                        case 14:
                            Iterator stereo = ActivityLiveView_v3.currentDevice2.userCache.iterator();
                            while (stereo.hasNext()) {
                                if (((DevicePacket) stereo.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.userCache.add(owner.remoteData);
                            break;
                        case 17:
                            Iterator curtain = ActivityLiveView_v3.currentDevice2.eventCache.iterator();
                            while (curtain.hasNext()) {
                                if (((DevicePacket) curtain.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.eventCache.add(owner.remoteData);
                            break;
                        case 26:
                            Iterator fan = ActivityLiveView_v3.currentDevice2.deviceCache.iterator();
                            while (fan.hasNext()) {
                                if (((DevicePacket) fan.next()).getSerial()
                                        != owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.deviceCache.add(owner.remoteData);
                            break;
                        case 25:
                            Iterator sweeper = ActivityLiveView_v3.currentDevice2.groupCache.iterator();
                            while (sweeper.hasNext()) {
                                if (((DevicePacket) sweeper.next()).getSerial() !=
                                        owner.lastChoice)
                                    continue;
                                found = true;
                            }
                            if (found)
                                break;
                            ActivityLiveView_v3.currentDevice2.groupCache.add(owner.remoteData);
                            break;
                    }
                }
                // For sub-type 2, an ID frame built from the serial is sent with command 140
                // before any activity starts.
                if (owner.remoteData.getSubType() == 2) {
                    byte[] idFrame = IdFrame.
                            buildIdFrame(owner.lastChoice);
                    // With no current device, the send is skipped and control continues to the
                    // activity launch.
                    if ((ActivityLiveView_v3.currentDevice2 != null) &&
                            (ActivityLiveView_v3.currentDevice2.sendIoCtrl(140,
                                    idFrame, idFrame.length) < 0)) {
                        // After a negative send result, IOS_Dialog opens and this activity
                        // finishes without a training screen. The break leaves the outer switch,
                        // so super.handleMessage still runs.
                        owner.startActivity(new Intent(owner, IOS_Dialog.class));
                        owner.unregisterCallback();
                        owner.finish();
                        break;
                    }
                }
                // Type to activity: 0 IPCSettingTrainTV, 1 IPCSettingTrainAC, 2
                // IPCSettingTrainDVD, 4 IPCSettingTrainFAN, 25 IPCSettingTrainDroidSweep, 5
                // IPCSettingTrainProject, 17 IPCSettingTrainDehum, 14 IPCSettingTrainStereo. These
                // match the deviceType values ElectricSelectConfirmListener assigns, and each
                // activity receives the serial as intent_device_id.
                if (i == 0) {
                    Intent intent = new Intent(owner, IPCSettingTrainTV.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 1) {
                    Intent intent = new Intent(owner, IPCSettingTrainAC.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 2) {
                    Intent intent = new Intent(owner, IPCSettingTrainDVD.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 4) {
                    Intent intent = new Intent(owner, IPCSettingTrainFAN.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 25) {
                    Intent intent = new Intent(owner, IPCSettingTrainDroidSweep.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 5) {
                    Intent intent = new Intent(owner, IPCSettingTrainProject.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 17) {
                    Intent intent = new Intent(owner, IPCSettingTrainDehum.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                } else if (i == 14) {
                    Intent intent = new Intent(owner, IPCSettingTrainStereo.class);
                    intent.putExtra("intent_device_id", owner.lastChoice);
                    owner.startActivity(intent);
                }
                // Every code 133 reply ends here unless the send failed, even when no activity was
                // started, as with types 13 and 26.
                owner.unregisterCallback();
                owner.finish();
                break;
        }
        // Runs for every code, including after the early break on a failed send.
        super.handleMessage(message);
    }
}

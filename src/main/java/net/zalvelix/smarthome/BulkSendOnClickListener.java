/*
 * Handles a click by sending the commands of the live view's current page to the selected device
 * and marking the affected stored entries with the value 1. Pages 27, 30, 28 and 8 walk a list on
 * currentDevice2 and set each entry's checksum to 1. The marking narrows to entries whose key
 * equals pendingPageIndex when defenseMode is 5 and pendingPageIndex is at least 0. Pages 20, 9,
 * 16 and 7 only send commands. The page's list adapter, when created, is refreshed last so the
 * rows show the new marks.
 */
package net.zalvelix.smarthome;

import android.view.View;

import com.p2p.frame.DevicePacket;

/**
 * Holds the activity for its page id, send methods and adapters. The device, mode and filter index
 * are static fields of ActivityLiveView_v3.
 */
class BulkSendOnClickListener implements View.OnClickListener {
    BulkSendOnClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    @Override
    public void onClick(View v) {
        // With no selected device the click does nothing, not even the vibration, and unknown page
        // ids fall through the switch.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            switch (liveView.currentPageId) {
                case 27:
                    // Remember which channel types were touched so each gets one command
                    boolean sent = false;
                    boolean send2 = false;
                    boolean send3 = false;
                    // Example: with pendingPageIndex 3 and presets keyed 1, 3 and 3, only the two
                    // key-3 entries are marked and only their counters set flags. Outside mode 5,
                    // or with pendingPageIndex -1, every preset counts.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.presetList) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                if (e.getCounter() == 0) {
                                    sent = true;
                                } else if (e.getCounter() == 2) {
                                    send2 = true;
                                } else if (e.getCounter() == 1) {
                                    send3 = true;
                                }
                                // A counter outside 0 to 2 still gets marked but sets no flag, so
                                // it causes no command.
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.presetList) {
                            if (e.getCounter() == 0) {
                                sent = true;
                            } else if (e.getCounter() == 2) {
                                send2 = true;
                            } else if (e.getCounter() == 1) {
                                send3 = true;
                            }
                            e.setChecksum(1);
                        }
                    }
                    // The vibration runs even when no flag is set, such as with an empty
                    // presetList, which sends nothing.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    if (sent) {
                        // The fifth byte is the counter value behind the flag, so one click sends
                        // at most three timed commands, however many presets match.
                        liveView.sendTimedCommand((byte) 27, (byte) 1, (byte) 1, (byte) 1, (byte) 0, -1);
                    }
                    if (send2) {
                        liveView.sendTimedCommand((byte) 27, (byte) 1, (byte) 1, (byte) 1, (byte) 2, -1);
                    }
                    if (send3) {
                        liveView.sendTimedCommand((byte) 27, (byte) 1, (byte) 1, (byte) 1, (byte) 1, -1);
                    }
                    if (liveView.curtainRollAdapter != null) {
                        liveView.curtainRollAdapter.notifyDataSetChanged();
                    }
                    break;
                case 20:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // Pages 20 and 16 pass -1 as the second byte, while every other raw send in
                    // this listener passes 1.
                    liveView.sendRawCommand((byte) 20, (byte) -1, (byte) 1, (byte) 1);
                    break;
                case 9:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // Page 9 sends three commands, with first bytes 6, 7 and 21, in this order.
                    liveView.sendRawCommand((byte) 6, (byte) 1, (byte) 1, (byte) 1);
                    liveView.sendRawCommand((byte) 7, (byte) 1, (byte) 1, (byte) 1);
                    liveView.sendRawCommand((byte) 21, (byte) 1, (byte) 1, (byte) 1);
                    break;
                case 30:
                    // For pages 30, 28 and 8 the command is sent before the entries are marked,
                    // the reverse of the order in BulkSendOffClickListener.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 30, (byte) 1, (byte) 1, (byte) 1);
                    // Same filter as page 27: only entries keyed pendingPageIndex in mode 5,
                    // otherwise all of fileList.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.fileList) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.fileList) {
                            e.setChecksum(1);
                        }
                    }
                    if (liveView.devicesType506 != null) {
                        liveView.devicesType506.notifyDataSetChanged();
                    }
                    break;
                case 28:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 28, (byte) 1, (byte) 1, (byte) 1);
                    // Same filtered or full marking over pendingCameras, followed by a refresh of
                    // autoBedAdapter.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.pendingCameras) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.pendingCameras) {
                            e.setChecksum(1);
                        }
                    }
                    if (liveView.autoBedAdapter != null) {
                        liveView.autoBedAdapter.notifyDataSetChanged();
                    }
                    break;
                case 8:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 8, (byte) 1, (byte) 1, (byte) 1);
                    // Same marking over roomList, followed by a refresh of devicesType19.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.roomList) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.roomList) {
                            e.setChecksum(1);
                        }
                    }
                    if (liveView.devicesType19 != null) {
                        liveView.devicesType19.notifyDataSetChanged();
                    }
                    break;
                case 16:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // Page 16 sends two commands, first byte 16 then 22.
                    liveView.sendRawCommand((byte) 16, (byte) -1, (byte) 1, (byte) 1);
                    liveView.sendRawCommand((byte) 22, (byte) -1, (byte) 1, (byte) 1);
                    break;
                case 7:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 7, (byte) 1, (byte) 1, (byte) 1);
                    break;
            }
        }
    }
}

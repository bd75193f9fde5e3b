/*
 * Handles a click by reading the live view's current page id and sending that page's commands to
 * the selected device, after marking the affected stored entries with the value 2. Pages 27, 30,
 * 28 and 8 walk a list held on currentDevice2 and set each entry's checksum to 2. When defenseMode
 * is 5 and pendingPageIndex is at least 0, only entries whose key equals pendingPageIndex are
 * marked. Pages 20, 9, 16 and 7 only send commands. After sending, the page's list adapter is
 * refreshed if it has been created, so the rows show the new marks.
 */
package net.zalvelix.smarthome;

import android.view.View;

import com.p2p.frame.DevicePacket;

/**
 * Holds the activity whose page id, send methods and adapters every branch uses. Device and mode
 * state is read straight from static fields of ActivityLiveView_v3.
 */
class BulkSendOffClickListener implements View.OnClickListener {
    BulkSendOffClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    @Override
    public void onClick(View v) {
        // With no selected device the click does nothing, not even the vibration.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // Page ids not listed below fall through the switch with no effect.
            switch (liveView.currentPageId) {
                case 27:
                    // Remember which channel types were touched so each gets one command
                    boolean sent = false;
                    boolean send2 = false;
                    boolean send3 = false;
                    // Example: with pendingPageIndex 3 and presets keyed 1, 3 and 3, only the two
                    // key-3 entries are marked, and only their counter values decide which
                    // commands go out. With defenseMode other than 5, every preset is marked.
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
                                // Entries with a counter outside 0 to 2 are still marked here but
                                // add no command.
                                e.setChecksum(2);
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
                            e.setChecksum(2);
                        }
                    }
                    // The vibration happens even when no flag was set, for example when presetList
                    // is empty; in that case no command is sent.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    if (sent) {
                        // The fifth byte carries the counter value that set the flag. So at most
                        // three timed commands go out per click, one per counter value, however
                        // many presets match.
                        liveView.sendTimedCommand((byte) 27, (byte) 2, (byte) 1, (byte) 1, (byte) 0, -1);
                    }
                    if (send2) {
                        liveView.sendTimedCommand((byte) 27, (byte) 2, (byte) 1, (byte) 1, (byte) 2, -1);
                    }
                    if (send3) {
                        liveView.sendTimedCommand((byte) 27, (byte) 2, (byte) 1, (byte) 1, (byte) 1, -1);
                    }
                    if (liveView.curtainRollAdapter != null) {
                        liveView.curtainRollAdapter.notifyDataSetChanged();
                    }
                    break;
                case 20:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // Pages 20 and 16 pass 0 as the second byte, while the other raw sends in this
                    // listener pass 2.
                    liveView.sendRawCommand((byte) 20, (byte) 0, (byte) 1, (byte) 1);
                    break;
                case 9:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // Page 9 sends three commands, with first bytes 6, 7 and 21, in this order.
                    liveView.sendRawCommand((byte) 6, (byte) 2, (byte) 1, (byte) 1);
                    liveView.sendRawCommand((byte) 7, (byte) 2, (byte) 1, (byte) 1);
                    liveView.sendRawCommand((byte) 21, (byte) 2, (byte) 1, (byte) 1);
                    break;
                case 30:
                    // Same filter as page 27: a key match on pendingPageIndex in mode 5, otherwise
                    // every entry of fileList. The entries are marked before the command is sent.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.fileList) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                e.setChecksum(2);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.fileList) {
                            e.setChecksum(2);
                        }
                    }
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 30, (byte) 2, (byte) 1, (byte) 1);
                    // The refresh runs only when the adapter has been created.
                    if (liveView.devicesType506 != null) {
                        liveView.devicesType506.notifyDataSetChanged();
                    }
                    break;
                case 28:
                    // Same filtered or full marking over pendingCameras, then command 28 and a
                    // refresh of autoBedAdapter.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.pendingCameras) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                e.setChecksum(2);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.pendingCameras) {
                            e.setChecksum(2);
                        }
                    }
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 28, (byte) 2, (byte) 1, (byte) 1);
                    if (liveView.autoBedAdapter != null) {
                        liveView.autoBedAdapter.notifyDataSetChanged();
                    }
                    break;
                case 8:
                    // Same marking over roomList, then command 8 and a refresh of devicesType19.
                    if (ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.roomList) {
                            if (e.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                                e.setChecksum(2);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.currentDevice2.roomList) {
                            e.setChecksum(2);
                        }
                    }
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 8, (byte) 2, (byte) 1, (byte) 1);
                    if (liveView.devicesType19 != null) {
                        liveView.devicesType19.notifyDataSetChanged();
                    }
                    break;
                case 16:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 16, (byte) 0, (byte) 1, (byte) 1);
                    // Page 16 sends two commands, first byte 16 then 22.
                    liveView.sendRawCommand((byte) 22, (byte) 0, (byte) 1, (byte) 1);
                    break;
                case 7:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendRawCommand((byte) 7, (byte) 2, (byte) 1, (byte) 1);
                    break;
            }
        }
    }
}

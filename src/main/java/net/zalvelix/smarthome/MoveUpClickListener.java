/*
 * Moves the selected entry one place up in the ordering array that belongs to the current
 * defenseMode, then saves the device and refreshes the views. Each mode from 0 to 5 has its own
 * byte array on currentDevice2. Every mode except 3 also has a map that must hold the entry's
 * value as a key before the entry may move. curTypeIndex is the shared selection; it is
 * decremented with the swap, so the selection follows the moved entry.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Keeps the activity only for saveDeviceData and the two adapters. The arrays, maps and selection
 * are static state on ActivityLiveView_v3.
 */
class MoveUpClickListener implements View.OnClickListener {
    MoveUpClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    // Swaps the selected entry with the one above it in the current mode's order
    @Override
    public void onClick(View v) {
        // The vibration comes first, so it happens even when the guard below rejects the move.
        ActivityLiveView_v3.vibrator.vibrate(150);
        // Index 0 has no entry above it and -1 means nothing is selected, so both are rejected. A
        // defenseMode outside 0 to 5 matches no case and moves nothing.
        if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.curTypeIndex != -1 && ActivityLiveView_v3.curTypeIndex != 0) {
            switch (ActivityLiveView_v3.defenseMode) {
                case 0: {
                    boolean can_move = false;
                    // The entry moves only if sizeMap holds its key. Entries without a device
                    // stay where they are.
                    byte key_a = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex];
                    // The cast widens with sign, so a stored byte with its high bit set is looked
                    // up as a negative int key; for example, (byte) 0x90 becomes -112.
                    if (ActivityLiveView_v3.currentDevice2.sizeMap.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        // Both values are read before curTypeIndex changes, so the swap uses the
                        // old index and the one above it.
                        byte temp = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex];
                        byte temp02 = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex - 1];
                        // Example: with videoHeader [A, B, C] and curTypeIndex 2, temp is C and
                        // temp02 is B. The index drops to 1, slot 1 gets C and slot 2 gets B,
                        // giving [A, C, B] with C still selected.
                        ActivityLiveView_v3.curTypeIndex--;
                        ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex] = temp;
                        ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex + 1] = temp02;
                        // The whole device is saved for the current mode after each single swap,
                        // so repeated clicks each save one step.
                        liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                        // Both refreshes are skipped on null, so the swap and the save still
                        // happen before any view exists.
                        if (liveView.deviceCallback != null) {
                            liveView.deviceCallback.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                // Same move as mode 0, using audioHeader and channelMap.
                case 1: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex];
                    // Only the selected entry's key is checked; the entry above it is swapped down
                    // even if channelMap does not hold its value.
                    if (ActivityLiveView_v3.currentDevice2.channelMap.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex];
                        byte temp02 = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex - 1];
                        ActivityLiveView_v3.curTypeIndex--;
                        ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex] = temp;
                        ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex + 1] = temp02;
                        liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                        if (liveView.deviceCallback != null) {
                            liveView.deviceCallback.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                // Same move as mode 0, using ctrlHeader and typeMap.
                case 2: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex];
                    if (ActivityLiveView_v3.currentDevice2.typeMap.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex];
                        byte temp02 = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex - 1];
                        ActivityLiveView_v3.curTypeIndex--;
                        ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex] = temp;
                        ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex + 1] = temp02;
                        liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                        if (liveView.deviceCallback != null) {
                            liveView.deviceCallback.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                // Mode 3 moves without any map check, so any selected entry of recordHeader above
                // index 0 can move up.
                case 3: {
                    byte temp = ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex];
                    byte temp02 = ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex - 1];
                    // Example: curTypeIndex 1 swaps slots 0 and 1 and leaves the index at 0, so a
                    // further click is rejected by the guard.
                    ActivityLiveView_v3.curTypeIndex--;
                    ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex] = temp;
                    ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex + 1] = temp02;
                    // Saving and refreshing follow every mode 3 swap, since no condition here can
                    // skip them.
                    liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                    if (liveView.deviceCallback != null) {
                        liveView.deviceCallback.notifyDataSetChanged();
                    }

                    if (liveView.devicePagerAdapter != null) {
                        liveView.devicePagerAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Same move as mode 0, using alarmHeader and rateMap.
                case 4: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex];
                    if (ActivityLiveView_v3.currentDevice2.rateMap.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex];
                        byte temp02 = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex - 1];
                        ActivityLiveView_v3.curTypeIndex--;
                        ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex] = temp;
                        ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex + 1] = temp02;
                        liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                        if (liveView.deviceCallback != null) {
                            liveView.deviceCallback.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                // Same move as mode 0, using talkHeader and statusMap.
                case 5: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex];
                    // Mode 5 is the mode that ModeResetClickListener switches to, and here it
                    // reorders talkHeader.
                    if (ActivityLiveView_v3.currentDevice2.statusMap.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex];
                        byte temp02 = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex - 1];
                        ActivityLiveView_v3.curTypeIndex--;
                        ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex] = temp;
                        ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex + 1] = temp02;
                        liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                        if (liveView.deviceCallback != null) {
                            liveView.deviceCallback.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
            }
        }
    }
}

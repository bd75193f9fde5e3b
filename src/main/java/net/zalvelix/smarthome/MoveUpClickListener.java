package net.zalvelix.smarthome;

import android.view.View;

/**
 * Moves the selected entry one place up in the order array of the current deviceMode, then saves
 * and redraws.
 */
class MoveUpClickListener implements View.OnClickListener {
    MoveUpClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    // Swaps the selected entry with the one above it in the current mode's order
    @Override
    public void onClick(View v) {
        // This vibrates on every tap, even when nothing moves.
        ActivityLiveView_v3.vibrator.vibrate(150);
        // -1 means nothing selected, and 0 is already at the top, so index selectedPosition - 1 is
        // never negative. The upper bound is not checked, so selectedPosition must lie within the
        // order array.
        if (ActivityLiveView_v3.gateway != null && ActivityLiveView_v3.selectedPosition != -1 && ActivityLiveView_v3.selectedPosition != 0) {
            switch (ActivityLiveView_v3.deviceMode) {
                case 0: {
                    boolean can_move = false;
                    // The entry moves only if mode0Devices holds its key. Entries without a device
                    // stay where they are.
                    byte key_a = ActivityLiveView_v3.gateway.mode0Order[ActivityLiveView_v3.selectedPosition];
                    // The byte widens with its sign, so a key stored as (byte) 0x90 is looked up
                    // as -112.
                    if (ActivityLiveView_v3.gateway.mode0Devices.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.gateway.mode0Order[ActivityLiveView_v3.selectedPosition];
                        byte temp02 = ActivityLiveView_v3.gateway.mode0Order[ActivityLiveView_v3.selectedPosition - 1];
                        // The decrement comes before the writes so the selection follows the moved
                        // entry. For example, with a at 2, b at 3 and position 3, the result is b
                        // at 2, a at 3, position 2.
                        ActivityLiveView_v3.selectedPosition--;
                        ActivityLiveView_v3.gateway.mode0Order[ActivityLiveView_v3.selectedPosition] = temp;
                        ActivityLiveView_v3.gateway.mode0Order[ActivityLiveView_v3.selectedPosition + 1] = temp02;
                        // Save after the swap so the stored order matches the array.
                        liveView.saveOrder(ActivityLiveView_v3.gateway, ActivityLiveView_v3.deviceMode);
                        if (liveView.orderListAdapter != null) {
                            liveView.orderListAdapter.notifyDataSetChanged();
                        }

                        // Refresh the device pages so they show the new order.
                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.refresh();
                        }
                    }
                    break;
                }
                // Same move as mode 0, using mode1Order and mode1Devices.
                case 1: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.gateway.mode1Order[ActivityLiveView_v3.selectedPosition];
                    if (ActivityLiveView_v3.gateway.mode1Devices.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.gateway.mode1Order[ActivityLiveView_v3.selectedPosition];
                        byte temp02 = ActivityLiveView_v3.gateway.mode1Order[ActivityLiveView_v3.selectedPosition - 1];
                        ActivityLiveView_v3.selectedPosition--;
                        ActivityLiveView_v3.gateway.mode1Order[ActivityLiveView_v3.selectedPosition] = temp;
                        ActivityLiveView_v3.gateway.mode1Order[ActivityLiveView_v3.selectedPosition + 1] = temp02;
                        liveView.saveOrder(ActivityLiveView_v3.gateway, ActivityLiveView_v3.deviceMode);
                        if (liveView.orderListAdapter != null) {
                            liveView.orderListAdapter.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.refresh();
                        }
                    }
                    break;
                }
                // Same move as mode 0, using mode2Order and mode2Devices.
                case 2: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.gateway.mode2Order[ActivityLiveView_v3.selectedPosition];
                    if (ActivityLiveView_v3.gateway.mode2Devices.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.gateway.mode2Order[ActivityLiveView_v3.selectedPosition];
                        byte temp02 = ActivityLiveView_v3.gateway.mode2Order[ActivityLiveView_v3.selectedPosition - 1];
                        ActivityLiveView_v3.selectedPosition--;
                        ActivityLiveView_v3.gateway.mode2Order[ActivityLiveView_v3.selectedPosition] = temp;
                        ActivityLiveView_v3.gateway.mode2Order[ActivityLiveView_v3.selectedPosition + 1] = temp02;
                        liveView.saveOrder(ActivityLiveView_v3.gateway, ActivityLiveView_v3.deviceMode);
                        if (liveView.orderListAdapter != null) {
                            liveView.orderListAdapter.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.refresh();
                        }
                    }
                    break;
                }
                // Mode 3 skips the device check, so any entry can move up, including one whose key
                // has no device.
                case 3: {
                    byte temp = ActivityLiveView_v3.gateway.mode3Order[ActivityLiveView_v3.selectedPosition];
                    byte temp02 = ActivityLiveView_v3.gateway.mode3Order[ActivityLiveView_v3.selectedPosition - 1];
                    ActivityLiveView_v3.selectedPosition--;
                    ActivityLiveView_v3.gateway.mode3Order[ActivityLiveView_v3.selectedPosition] = temp;
                    ActivityLiveView_v3.gateway.mode3Order[ActivityLiveView_v3.selectedPosition + 1] = temp02;
                    liveView.saveOrder(ActivityLiveView_v3.gateway, ActivityLiveView_v3.deviceMode);
                    if (liveView.orderListAdapter != null) {
                        liveView.orderListAdapter.notifyDataSetChanged();
                    }

                    if (liveView.devicePagerAdapter != null) {
                        liveView.devicePagerAdapter.refresh();
                    }
                    break;
                }
                // Same move as mode 0, using mode4Order and mode4Devices.
                case 4: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.gateway.mode4Order[ActivityLiveView_v3.selectedPosition];
                    if (ActivityLiveView_v3.gateway.mode4Devices.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.gateway.mode4Order[ActivityLiveView_v3.selectedPosition];
                        byte temp02 = ActivityLiveView_v3.gateway.mode4Order[ActivityLiveView_v3.selectedPosition - 1];
                        ActivityLiveView_v3.selectedPosition--;
                        ActivityLiveView_v3.gateway.mode4Order[ActivityLiveView_v3.selectedPosition] = temp;
                        ActivityLiveView_v3.gateway.mode4Order[ActivityLiveView_v3.selectedPosition + 1] = temp02;
                        liveView.saveOrder(ActivityLiveView_v3.gateway, ActivityLiveView_v3.deviceMode);
                        if (liveView.orderListAdapter != null) {
                            liveView.orderListAdapter.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.refresh();
                        }
                    }
                    break;
                }
                // Same move as mode 0, using mode5Order and mode5Devices.
                case 5: {
                    boolean can_move = false;
                    byte key_a = ActivityLiveView_v3.gateway.mode5Order[ActivityLiveView_v3.selectedPosition];
                    if (ActivityLiveView_v3.gateway.mode5Devices.get((int) key_a) != null) {
                        can_move = true;
                    }

                    if (can_move) {
                        byte temp = ActivityLiveView_v3.gateway.mode5Order[ActivityLiveView_v3.selectedPosition];
                        byte temp02 = ActivityLiveView_v3.gateway.mode5Order[ActivityLiveView_v3.selectedPosition - 1];
                        ActivityLiveView_v3.selectedPosition--;
                        ActivityLiveView_v3.gateway.mode5Order[ActivityLiveView_v3.selectedPosition] = temp;
                        ActivityLiveView_v3.gateway.mode5Order[ActivityLiveView_v3.selectedPosition + 1] = temp02;
                        liveView.saveOrder(ActivityLiveView_v3.gateway, ActivityLiveView_v3.deviceMode);
                        if (liveView.orderListAdapter != null) {
                            liveView.orderListAdapter.notifyDataSetChanged();
                        }

                        if (liveView.devicePagerAdapter != null) {
                            liveView.devicePagerAdapter.refresh();
                        }
                    }
                    break;
                }
            }
        }
    }
}

package net.zalvelix.smarthome;

import android.view.View;

import com.p2p.frame.DevicePacket;

/**
 * Counterpart of the off listener, using 1 in place of 2 for both the second command argument and
 * setChecksum.
 */
class BulkSendOnClickListener implements View.OnClickListener {
    BulkSendOnClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    final ActivityLiveView_v3 liveView;

    @Override
    public void onClick(View v) {
        if (ActivityLiveView_v3.gateway != null) {
            switch (liveView.currentDeviceType) {
                case 27:
                    // Remember which channel types were touched so each gets one command
                    boolean send1 = false;
                    boolean send2 = false;
                    boolean send3 = false;
                    // selectedKey is -1 when nothing is selected, so this falls back to updating
                    // every packet of the type.
                    if (ActivityLiveView_v3.deviceMode == 5 && ActivityLiveView_v3.selectedKey >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type27Devices) {
                            if (e.getKey() == ActivityLiveView_v3.selectedKey) {
                                // Counters 0, 2 and 1 become channel arguments 0, 2 and 1 below. A
                                // packet with any other counter still gets setChecksum(1), but no
                                // command is sent for it.
                                if (e.getCounter() == 0) {
                                    send1 = true;
                                } else if (e.getCounter() == 2) {
                                    send2 = true;
                                } else if (e.getCounter() == 1) {
                                    send3 = true;
                                }
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type27Devices) {
                            if (e.getCounter() == 0) {
                                send1 = true;
                            } else if (e.getCounter() == 2) {
                                send2 = true;
                            } else if (e.getCounter() == 1) {
                                send3 = true;
                            }
                            e.setChecksum(1);
                        }
                    }
                    // This vibrates even when no packet matched and nothing is sent.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // At most one command goes out per channel, however many packets share it. For
                    // example, counters 2,2,0 produce commands for channels 0 and 2 only.
                    if (send1) {
                        liveView.sendChannelCommand((byte) 27, (byte) 1, (byte) 1, (byte) 1, (byte) 0, -1);
                    }
                    if (send2) {
                        liveView.sendChannelCommand((byte) 27, (byte) 1, (byte) 1, (byte) 1, (byte) 2, -1);
                    }
                    if (send3) {
                        liveView.sendChannelCommand((byte) 27, (byte) 1, (byte) 1, (byte) 1, (byte) 1, -1);
                    }
                    if (liveView.type27Adapter != null) {
                        liveView.type27Adapter.notifyDataSetChanged();
                    }
                    break;
                case 20:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    // Type 20 passes -1 as the second argument here and updates no local packets.
                    liveView.sendCommand((byte) 20, (byte) -1, (byte) 1, (byte) 1);
                    break;
                case 9:
                    // Type 9 sends commands for types 6, 7 and 21, never for 9 itself.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendCommand((byte) 6, (byte) 1, (byte) 1, (byte) 1);
                    liveView.sendCommand((byte) 7, (byte) 1, (byte) 1, (byte) 1);
                    liveView.sendCommand((byte) 21, (byte) 1, (byte) 1, (byte) 1);
                    break;
                case 30:
                    // Unlike the off listener, types 30, 28 and 8 send the command before updating
                    // local packets.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendCommand((byte) 30, (byte) 1, (byte) 1, (byte) 1);
                    // Same selection rule as type 27: only the selected key in mode 5, otherwise
                    // every packet.
                    if (ActivityLiveView_v3.deviceMode == 5 && ActivityLiveView_v3.selectedKey >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type30Devices) {
                            if (e.getKey() == ActivityLiveView_v3.selectedKey) {
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type30Devices) {
                            e.setChecksum(1);
                        }
                    }
                    if (liveView.type30Adapter != null) {
                        liveView.type30Adapter.notifyDataSetChanged();
                    }
                    break;
                case 28:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendCommand((byte) 28, (byte) 1, (byte) 1, (byte) 1);
                    if (ActivityLiveView_v3.deviceMode == 5 && ActivityLiveView_v3.selectedKey >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type28Devices) {
                            if (e.getKey() == ActivityLiveView_v3.selectedKey) {
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type28Devices) {
                            e.setChecksum(1);
                        }
                    }
                    if (liveView.type28Adapter != null) {
                        liveView.type28Adapter.notifyDataSetChanged();
                    }
                    break;
                case 8:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendCommand((byte) 8, (byte) 1, (byte) 1, (byte) 1);
                    if (ActivityLiveView_v3.deviceMode == 5 && ActivityLiveView_v3.selectedKey >= 0) {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type8Devices) {
                            if (e.getKey() == ActivityLiveView_v3.selectedKey) {
                                e.setChecksum(1);
                            }
                        }
                    } else {
                        for (DevicePacket e : ActivityLiveView_v3.gateway.type8Devices) {
                            e.setChecksum(1);
                        }
                    }
                    if (liveView.type8Adapter != null) {
                        liveView.type8Adapter.notifyDataSetChanged();
                    }
                    break;
                case 16:
                    // Type 16 also sends for type 22, and both pass -1 as the second argument.
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendCommand((byte) 16, (byte) -1, (byte) 1, (byte) 1);
                    liveView.sendCommand((byte) 22, (byte) -1, (byte) 1, (byte) 1);
                    break;
                case 7:
                    ActivityLiveView_v3.vibrator.vibrate(150);
                    liveView.sendCommand((byte) 7, (byte) 1, (byte) 1, (byte) 1);
                    break;
            }
        }
    }
}

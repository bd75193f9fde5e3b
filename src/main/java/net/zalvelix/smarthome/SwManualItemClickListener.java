/*
 * Handles taps in the manual switch list. It makes the tapped NameInfo the activity's
 * currentDevice, copies its protocol into deviceType, fills the name field, highlights the row
 * through the adapter and shows the address in hex. An entry with extra 1 keeps its own name.
 * Otherwise a default name is built from a label resource plus one more than the size of a list on
 * the shared ActivityLiveView_v3.currentDevice2; deviceType, and for some types the channel, picks
 * the list. Unlisted types, or a null currentDevice2, leave the name field unchanged.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import com.p2p.frame.NameInfo;

class SwManualItemClickListener implements AdapterView.OnItemClickListener {
    final CreateSwManual activity;

    SwManualItemClickListener(CreateSwManual createswmanual) {
        activity = createswmanual;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        System.out.println("listViewOnItemClickListener");
        // Ignores empty lists and stale positions, e.g. a tap at position 3 when devices holds 3
        // entries returns at once.
        if (activity.devices.size() == 0 || activity.devices.size() <= i) {
            return;
        }
        activity.currentDevice = activity.devices.get(i);
        if (activity.currentDevice != null) {
            activity.deviceType = activity.currentDevice.protocol;
            // channel is masked to 0 to 255 for the range test under type 7; the other cases
            // compare the raw byte.
            int ch = 0xff & activity.currentDevice.channel;
            // extra 1 marks an entry that already carries a stored name, so no default name is
            // built.
            if (activity.currentDevice.extra == 1) {
                activity.deviceName.setText(activity.currentDevice.getName());
            } else {
                // Each case appends size plus one of one list to a label, e.g. 2 entries give the
                // label followed by 3. Types that count the same list share one numbering.
                switch (activity.deviceType) {
                    default:
                        break;

                    case 4:
                        // Type 4 gets a name only on channel 1; any other channel leaves the field
                        // as it was.
                        if (ActivityLiveView_v3.currentDevice2 != null && activity.currentDevice.channel == 1) {
                            int fanCount = ActivityLiveView_v3.currentDevice2.recordList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_fan)))).append(fanCount).toString());
                        }
                        break;

                    case 6:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Types 6 and 21, and type 7 outside channels 100 to 111, all count
                            // eventList.
                            int lightCount = ActivityLiveView_v3.currentDevice2.eventList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_light)))).append(lightCount).toString());
                        }
                        break;

                    case 7:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Channels 100 to 111 count alarmList with the txt_switch_switch
                            // label. Any other channel counts eventList with the txt_switch_outlet
                            // label, e.g. channel 99 gives the outlet label.
                            if (ch < 100 || ch > 111) {
                                int outletCount = ActivityLiveView_v3.currentDevice2.eventList.size() + 1;
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_outlet)))).append(outletCount).toString());
                            } else {
                                int switchCount = ActivityLiveView_v3.currentDevice2.alarmList.size() + 1;
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_switch)))).append(switchCount).toString());
                            }
                        }
                        break;

                    case 8:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int curtainCount = ActivityLiveView_v3.currentDevice2.roomList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_curtain)))).append(curtainCount).toString());
                        }
                        break;

                    case 11:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Channel 0 counts sceneList with the lock label; any other channel
                            // counts groupList with the window label.
                            if (activity.currentDevice.channel == 0) {
                                int lockCount = ActivityLiveView_v3.currentDevice2.sceneList.size() + 1;
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_lock_name)))).append(lockCount).toString());
                            } else {
                                int windowCount = ActivityLiveView_v3.currentDevice2.groupList.size() + 1;
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_window)))).append(windowCount).toString());
                            }
                        }
                        break;

                    case 12:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Both branches count userList; channel 8 changes only the label, to
                            // txt_switch_valve_water_pro.
                            if (activity.currentDevice.channel == 8) {
                                int waterValveCount = ActivityLiveView_v3.currentDevice2.userList.size() + 1;
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_valve_water_pro)))).append(waterValveCount).toString());
                            } else {
                                int valveCount = ActivityLiveView_v3.currentDevice2.userList.size() + 1;
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_valve)))).append(valveCount).toString());
                            }
                        }
                        break;

                    case 27:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Channel 0 picks txt_switch_roll_gate and channel 1 picks
                            // txt_switch_garage_gate, both numbered from presetList. Other
                            // channels set no name.
                            int gateCount = ActivityLiveView_v3.currentDevice2.presetList.size() + 1;
                            if (activity.currentDevice.channel == 0) {
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_roll_gate)))).append(gateCount).toString());
                            } else if (activity.currentDevice.channel == 1) {
                                activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_garage_gate)))).append(gateCount).toString());
                            }
                        }
                        break;

                    case 28:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int autoBedCount = ActivityLiveView_v3.currentDevice2.pendingCameras.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_auto_bed)))).append(autoBedCount).toString());
                        }
                        break;

                    case 16:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Types 16 and 22 both count cameraList, so they share one numbering.
                            int adjLightCount = ActivityLiveView_v3.currentDevice2.cameraList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_adjlight_name)))).append(adjLightCount).toString());
                        }
                        break;

                    case 20:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            // Type 20 counts wifiList, while type 23 counts wifiCache and type 35
                            // counts pendingWifi.
                            int colorAdjLightCount = ActivityLiveView_v3.currentDevice2.wifiList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_clr_adjlight_name)))).append(colorAdjLightCount).toString());
                        }
                        break;

                    case 19:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int feederCount = ActivityLiveView_v3.currentDevice2.deviceList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_feed)))).append(feederCount).toString());
                        }
                        break;

                    case 30:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int shrinkDoorCount = ActivityLiveView_v3.currentDevice2.fileList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_shrink_door)))).append(shrinkDoorCount).toString());
                        }
                        break;

                    case 21:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int multiSwitchCount = ActivityLiveView_v3.currentDevice2.eventList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_switch_multi)))).append(multiSwitchCount).toString());
                        }
                        break;

                    case 22:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int multiAdjLightCount = ActivityLiveView_v3.currentDevice2.cameraList.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_adjlight_multi_name)))).append(multiAdjLightCount).toString());
                        }
                        break;

                    case 23:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int acControllerCount = ActivityLiveView_v3.currentDevice2.wifiCache.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_ac_controller)))).append(acControllerCount).toString());
                        }
                        break;

                    case 35:
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            int voiceRegCount = ActivityLiveView_v3.currentDevice2.pendingWifi.size() + 1;
                            activity.deviceName.setText((new StringBuilder(String.valueOf(activity.getString(R.string.txt_switch_voice_reg)))).append(voiceRegCount).toString());
                        }
                        break;
                }
            }
            // Every valid tap highlights and repaints the row, named entries included;
            // setSelectedPosition alone would not redraw.
            activity.adapter.setSelectedPosition(i);
            activity.adapter.notifyDataSetChanged();
            // Shows the first three address bytes as 0x..-0x..-0x.. with no zero padding, e.g.
            // 0x5-0xab-0x10.
            StringBuilder stringbuilder = (new StringBuilder("0x")).append(Integer.toHexString(0xff & activity.currentDevice.address[0])).append('-');
            stringbuilder.append("0x").append(Integer.toHexString(0xff & activity.currentDevice.address[1])).append('-');
            stringbuilder.append("0x").append(Integer.toHexString(0xff & activity.currentDevice.address[2]));
            activity.deviceAddress.setText(stringbuilder.toString());
        }
    }
}

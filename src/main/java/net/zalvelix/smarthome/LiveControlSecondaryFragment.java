/*
 * Builds one page of a paged control strip for the live view: four icon buttons with text labels,
 * and a row of page dots. onCreateView reads the page number from the fragment arguments and draws
 * the dots with initDots and then updateDotIndicator. It then switches on
 * ActivityLiveView_v3.defenseMode to pick one of six item groups, each filled by its own bind
 * method. For each slot it works out a position in that group: the group's last position becomes a
 * sort button, positions past the end are hidden, and any other position is looked up in a
 * per-group array on ActivityLiveView_v3.currentDevice2 to get the item number passed to the bind
 * method. All state read here is static on ActivityLiveView_v3 and ActivityMain and is read once,
 * when the view is created; the listener objects live in this fragment's fields.
 */
package net.zalvelix.smarthome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;

/**
 * Silences Android lint's ValidFragment check for this class; the annotation only affects lint and
 * changes nothing at run time.
 */
@SuppressLint({"ValidFragment"})
public class LiveControlSecondaryFragment extends android.support.v4.app.Fragment {
    // Holds the argument key "index". onCreateView reads the page number under the same literal
    // key, so a caller building the arguments Bundle has to store the page number under this
    // string for the right page to appear.
    public final String indexKey = "index";
    // Entry i is the dot for page i. The array is null until initDots builds it, and initDots
    // leaves it null when ActivityLiveView_v3.layoutModeQuad is 1 or less.
    private ImageView[] dotIndicators;
    // Every listener field is created once per fragment instance, during field initialisation, and
    // each is given this fragment. The bind methods hand these same instances to buttons, so one
    // object can serve buttons on different pages of the same fragment. Reassigning a field after
    // onCreateView has run does not change buttons that are already bound.
    public View.OnClickListener ptzRotateListener = new ModeOneClickListener(this);
    public View.OnClickListener ptzZoomListener = new ModeTwoClickListener(this);
    public View.OnClickListener ptzPresetListener = new ModeOffClickListener(this);
    public View.OnClickListener ptzHomeListener = new DefenseDelayDialogClickListener(this);
    // ptzPrivateListener and ptzMonitorListener are attached by bindMultimediaItem, to items 5 and
    // 4 respectively, not by the alarm or scene methods.
    public View.OnClickListener ptzPrivateListener = new CodeZeroSendClickListener(this);
    public View.OnClickListener ptzMonitorListener = new CodeOneSendClickListener(this);
    public View.OnClickListener ptzStopListener = new SosTriggerClickListener(this);
    // The three SOS listeners are attached by bindAlarmItem to items 4, 5 and 6, in the order they
    // are declared here.
    public View.OnClickListener sosFireListener = new VibrateOnlyClickListener(this);
    public View.OnClickListener sosAlarmListener = new VibrateFeedbackClickListener(this);
    public View.OnClickListener sosMobileListener = new SosDialogClickListener(this);
    // armListener and disarmListener go to bindSceneItem items 0 and 1.
    public View.OnClickListener armListener = new SceneSlot3ClickListener(this);
    public View.OnClickListener disarmListener = new SceneSlot4ClickListener(this);
    public View.OnClickListener sceneHomeListener = new SceneSlot0ClickListener(this);
    // The all-on and all-off listeners go to bindSceneItem items 2 and 3.
    public View.OnClickListener sceneAllOnListener = new AllOnClickListener(this);
    public View.OnClickListener sceneAllOffListener = new AllOffClickListener(this);
    public View.OnClickListener scenePresetListener = new SceneOutClickListener(this);
    public View.OnClickListener sceneTimerListener = new SceneSlot8ClickListener(this);
    public View.OnClickListener sceneNightListener = new SceneSlot5ClickListener(this);
    public View.OnClickListener sceneLeaveListener = new SceneSlot2ClickListener(this);
    public View.OnClickListener sceneMorningListener = new SceneSlot6ClickListener(this);
    public View.OnClickListener sceneMovieListener = new SceneSlot9ClickListener(this);
    // sceneListListener and sceneAreaListener go to bindSceneItem items 9 and 10, the two scene
    // items whose colour is never changed by the bind method.
    public View.OnClickListener sceneListListener = new ServiceStartClickListener(this);
    public View.OnClickListener sceneAreaListener = new ServiceStopClickListener(this);
    // The five custom listeners go to bindSceneItem items 4 to 8, custom1 to item 4 through
    // custom5 to item 8.
    public View.OnClickListener sceneCustom1Listener = new SceneSlot0RepeatClickListener(this);
    public View.OnClickListener sceneCustom2Listener = new SceneSlot7ClickListener(this);
    public View.OnClickListener sceneCustom3Listener = new SceneSlot8AltClickListener(this);
    public View.OnClickListener sceneCustom4Listener = new SceneSlot9AltClickListener(this);
    public View.OnClickListener sceneCustom5Listener = new SceneSlot1ClickListener(this);
    // The switch listeners are attached by bindSwitchItem: lock to item 0, light to 1, outlet to
    // 2, switch to 3, colour light to 4, curtain to 5, valve to 6, window to 7, feed to 8, fan to
    // 9, roll gate to 10, shrink door to 11 and auto bed to 12.
    public View.OnClickListener switchColorLightListener = new DelayTimer20ClickListener(this);
    public View.OnClickListener switchLightListener = new DelayTimer16ClickListener(this);
    public View.OnClickListener switchSwitchListener = new DelayTimer7ClickListener(this);
    public View.OnClickListener switchOutletListener = new DelayTimer9ClickListener(this);
    public View.OnClickListener switchValveListener = new DelayTimer12ClickListener(this);
    public View.OnClickListener switchCurtainListener = new DelayTimer8ClickListener(this);
    public View.OnClickListener switchShrinkDoorListener = new DelayTimer30ClickListener(this);
    public View.OnClickListener switchRollGateListener = new Cmd27ClickListener(this);
    public View.OnClickListener switchLockListener = new UnlockDialogClickListener(this);
    public View.OnClickListener switchWindowListener = new Cmd505ClickListener(this);
    public View.OnClickListener switchFeedListener = new Cmd19ClickListener(this);
    public View.OnClickListener switchFanListener = new Cmd506ClickListener(this);
    public View.OnClickListener switchAutoBedListener = new Cmd28ClickListener(this);
    // ecoListener and voiceRegListener are bindSwitchItem items 14 and 13.
    public View.OnClickListener ecoListener = new Cmd504ClickListener(this);
    public View.OnClickListener voiceRegListener = new Cmd35ClickListener(this);
    // The appliance listeners are attached by bindApplianceItem: AC to item 0, TV to 1, DVD to 2,
    // IPTV to 3, fan to 4, stereo to 5, projector to 6, humidifier to 7 and droid sweep to 8.
    public View.OnClickListener applianceAcListener = new Cmd1ClickListener(this);
    public View.OnClickListener applianceTvListener = new Cmd0ClickListener(this);
    public View.OnClickListener applianceDvdListener = new Cmd2ClickListener(this);
    public View.OnClickListener applianceIptvListener = new Cmd13ClickListener(this);
    public View.OnClickListener applianceFanListener = new Cmd4ClickListener(this);
    public View.OnClickListener applianceStereoListener = new Cmd14ClickListener(this);
    public View.OnClickListener applianceProjectListener = new Cmd5ClickListener(this);
    public View.OnClickListener applianceDroidSweepListener = new Cmd25ClickListener(this);
    public View.OnClickListener applianceHumidifierListener = new Cmd17ClickListener(this);
    // The alarm listeners are attached by bindAlarmItem: doorbell to item 0, remote to 1, PIR to
    // 2, door magnetic to 3, smart lock to 7, gas to 8, smoke to 9, CO to 10, PM2.5 to 11, water
    // to 12, temperature to 13 and oxygen to 14.
    public View.OnClickListener alarmDoorbellListener = new Toggle0ClickListener(this);
    public View.OnClickListener alarmRemoteListener = new Toggle1ClickListener(this);
    public View.OnClickListener alarmPirListener = new Toggle2ClickListener(this);
    public View.OnClickListener alarmDoorMagneticListener = new Toggle3ClickListener(this);
    public View.OnClickListener alarmGasListener = new Toggle8ClickListener(this);
    public View.OnClickListener alarmSmokeListener = new Toggle9ClickListener(this);
    public View.OnClickListener alarmPm25Listener = new Toggle11ClickListener(this);
    public View.OnClickListener alarmCoListener = new Toggle10ClickListener(this);
    public View.OnClickListener alarmWaterListener = new Toggle12ClickListener(this);
    public View.OnClickListener alarmTemperatureListener = new Toggle13ClickListener(this);
    public View.OnClickListener alarmOxygenListener = new Toggle14ClickListener(this);
    public View.OnClickListener alarmSmartLockListener = new Toggle7ClickListener(this);
    // The first five health listeners go to bindHealthItem items 0 to 4, in declaration order.
    public View.OnClickListener healthBabyListener = new Set0ClickListener(this);
    public View.OnClickListener healthCryListener = new Set1ClickListener(this);
    public View.OnClickListener healthMedicineListener = new Set2ClickListener(this);
    public View.OnClickListener healthOnlineDoctorListener = new Set3ClickListener(this);
    public View.OnClickListener healthHospitalListener = new Set4ClickListener(this);
    public View.OnClickListener healthStatusListener = new TagSelectClickListener(this);
    // Snapshot, record and listen go to bindMultimediaItem items 2, 3 and 0.
    public View.OnClickListener multimediaSnapshotListener = new StopClickListener(this);
    public View.OnClickListener multimediaRecordListener = new RecordToggleClickListener2(this);
    public View.OnClickListener multimediaListenListener = new MonitorToggleClickListener(this);
    // Unlike every other control, this one is attached with setOnTouchListener by
    // bindMultimediaItem item 1. That button therefore receives raw touch events, not click
    // callbacks, and no click listener is set on it.
    private View.OnTouchListener multimediaSpeakTouchListener = new TouchForwardListener(this);
    // Attached by onCreateView, not by any bind method, to the slot at each group's last position,
    // for example position 15 of the 16 alarm positions.
    public View.OnClickListener sortButtonListener = new ResetClickListener2(this);

    // Sets the icon text, colour, label and click listener for alarm item index 0-14. Most items
    // are shown in lv_ctrl_selected_color when at least one sensor in currentDevice2.taskList
    // returns one of that item's getDeviceType() values, and in lv_ptz_btn_color otherwise. An
    // index outside 0-14 changes nothing. Requires currentDevice and its taskList to be
    // non-null.
    private void bindAlarmItem(int index, TextView viewBtn, TextView viewTxt) {
        // Presence flag for the chosen item. It starts false in each case, becomes true at the
        // first matching sensor, and picks between the two colours.
        boolean battery;
        switch (index) {
            case 0: //门铃 R.string.txt_alarm_doorbell
                battery = false;
                for (DeviceSettings settings : ActivityLiveView_v3.currentDevice2.taskList) {
                    // The doorbell counts as present when any alarm sensor reports a
                    // getDeviceType() of 18 or 110. The empty if-branch with the break in the else
                    // is the same membership test written the other way round.
                    if (settings.getDeviceType() != 18 && settings.getDeviceType() != 110) {
                    } else {
                        battery = true;
                        break;
                    }
                }
                // An empty taskList never enters the loop, so the doorbell keeps the false flag
                // and shows lv_ptz_btn_color.
                viewBtn.setText(getString(R.string.ifont_alm_doorbell));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmDoorbellListener);
                viewTxt.setText(getString(R.string.txt_alarm_doorbell));
                return;
            case 1: //遥控 R.string.txt_alarm_remote
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Only type 100 lights the remote item. The break stops at the first match, so
                    // several sensors of the same type give the same result as one.
                    if (device.getDeviceType() == 100) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_remote));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmRemoteListener);
                viewTxt.setText(getString(R.string.txt_alarm_remote));
                return;
            case 2: //红外 R.string.txt_alarm_pir
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Either of two types lights the PIR item. For example, a taskList with types
                    // [101, 180] lights PIR through 180 and, on the same page, the door-magnetic
                    // item through 101.
                    if (device.getDeviceType() == 102 || device.getDeviceType() == 180) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_pir));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmPirListener);
                viewTxt.setText(getString(R.string.txt_alarm_pir));
                return;
            case 3: //门磁 R.string.txt_alarm_doormagnetic
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Type 101 alone lights the door-magnetic item.
                    if (device.getDeviceType() == 101) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_doormagnetic));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmDoorMagneticListener);
                viewTxt.setText(getString(R.string.txt_alarm_doormagnetic));
                return;
            case 4: //紧急1 R.string.txt_alarm_sos_fire
                // Item 4 does no scan. It ends in lv_ptz_btn_color in every case, replacing the
                // lv_ctrl_selected_color that onCreateView set before calling in.
                viewBtn.setText(getString(R.string.ifont_lv_alarm_sos_fire));
                viewBtn.setOnClickListener(this.sosFireListener);
                viewTxt.setText(getString(R.string.txt_alarm_sos_fire));
                viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                return;
            case 5: //紧急2 R.string.txt_alarm_sos_alarm
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Item 5 is lit by type 111 or 109; the order of the two tests does not change
                    // the result.
                    if (device.getDeviceType() == 111 || device.getDeviceType() == 109) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_lv_alarm_sos_alarm));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.sosAlarmListener);
                viewTxt.setText(getString(R.string.txt_alarm_sos_alarm));
                return;
            case 6: //紧急3 R.string.txt_alarm_sos_mobile
                // Item 6 uses the same glyph string as item 5 and sets no colour. It keeps the
                // lv_ctrl_selected_color onCreateView applied before the call, whatever sensors
                // are present.
                viewBtn.setText(getString(R.string.ifont_lv_alarm_sos_alarm));
                viewBtn.setOnClickListener(this.sosMobileListener);
                viewTxt.setText(getString(R.string.txt_alarm_sos_mobile));
                return;
            case 7: //智能门锁 R.string.txt_alarm_smart_lock
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // The smart-lock item is lit by type 33.
                    if (device.getDeviceType() == 33) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_lv_alarm_fprtlck));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmSmartLockListener);
                viewTxt.setText(getString(R.string.txt_alarm_smart_lock));
                return;
            case 8: //可燃气 R.string.txt_alarm_gas
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // The gas item is lit by type 104.
                    if (device.getDeviceType() == 104) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_gas));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmGasListener);
                viewTxt.setText(getString(R.string.txt_alarm_gas));
                return;
            case 9: //烟感 R.string.txt_alarm_smoke
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // The smoke item is lit by type 103.
                    if (device.getDeviceType() == 103) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_smoke));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmSmokeListener);
                viewTxt.setText(getString(R.string.txt_alarm_smoke));
                return;
            // Item 10 is lit by type 107 and is wired to alarmCoListener.
            case 10:
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    if (device.getDeviceType() == 107) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_co));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmCoListener);
                viewTxt.setText(getString(R.string.txt_alarm_co));
                return;
            case 11: //pm2.5 R.string.txt_alarm_pm25
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Item 11 is lit by type 106.
                    if (device.getDeviceType() == 106) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_pm25));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmPm25Listener);
                viewTxt.setText(getString(R.string.txt_alarm_pm25));
                return;
            case 12: //漏水 R.string.txt_alarm_water
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Item 12 is lit by type 105.
                    if (device.getDeviceType() == 105) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_water));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmWaterListener);
                viewTxt.setText(getString(R.string.txt_alarm_water));
                return;
            case 13: //温度 R.string.txt_alarm_temperature
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Any of three types lights the temperature item. A taskList holding only type
                    // 122 leaves it unlit; 122 is the type bindHealthItem checks for its item 0,
                    // and that method scans logList rather than taskList.
                    if (device.getDeviceType() == 120 || device.getDeviceType() == 121 || device.getDeviceType() == 123) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_temp));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmTemperatureListener);
                viewTxt.setText(getString(R.string.txt_alarm_temperature));
                return;
            case 14: //氧气 R.string.txt_alarm_oxygen
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.taskList) {
                    // Item 14 is lit by type 129.
                    if (device.getDeviceType() == 129) {
                        battery = true;
                        break;
                    }
                }
                viewBtn.setText(getString(R.string.ifont_alm_oxygen));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.alarmOxygenListener);
                viewTxt.setText(getString(R.string.txt_alarm_oxygen));
                return;
            // Any other index leaves the slot exactly as onCreateView prepared it: icon typeface,
            // selected colour and background, with no glyph, label or listener set here.
            default:
        }
    }

    // Builds one dot per control page inside ll_tips, with dot 0 marked selected. With one page or
    // fewer, the container is hidden (GONE) and dotIndicators is not assigned.
    private void initDots(View rootView) {
        // ll_tips has to be present in the inflated layout and be a ViewGroup, or the lookup and
        // cast here fail.
        ViewGroup group = (ViewGroup) rootView.findViewById(R.id.ll_tips);
        if (ActivityLiveView_v3.layoutModeQuad > 1) {
            // The strip of dots is shown only when there is more than one page.
            group.setVisibility(View.VISIBLE);
            // There is one ImageView per page. The array length is fixed at the layoutModeQuad
            // read here.
            this.dotIndicators = new ImageView[ActivityLiveView_v3.layoutModeQuad];

            // The dots are added in page order, so child i of ll_tips is page i's dot. For
            // example, layoutModeQuad 3 adds three dots, with dot 0 selected and dots 1 and 2
            // unselected.
            for (int i = 0; i < this.dotIndicators.length; ++i) {
                ImageView imageView = new ImageView(getActivity());
                // These 10 by 10 params do not last: addView below installs its own params on the
                // child, replacing them.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                this.dotIndicators[i] = imageView;
                if (i == 0) {
                    this.dotIndicators[i].setBackgroundResource(R.drawable.dot_selected);
                } else {
                    this.dotIndicators[i].setBackgroundResource(R.drawable.dot_unselected);
                }

                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. Each dot
                // gets 10 pixels of margin on both sides, so neighbouring dots sit 20 pixels
                // apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                params.leftMargin = 10;
                params.rightMargin = 10;
                group.addView(imageView, params);
            }
        } else {
            // GONE takes the strip out of layout entirely, so a single-page panel reserves no
            // space for dots.
            group.setVisibility(View.GONE);
        }

    }

    // Binds switch item index 0 to 14. Items 0 to 9 are lit (lv_ctrl_selected_color) when their
    // number field on currentDevice2 is not zero, and shown in lv_ptz_btn_color otherwise. Items
    // 10 to 13 use the same rule on the size of a collection. Item 14 sets no colour at all. An
    // index outside 0 to 14 changes nothing.
    private void bindSwitchItem(int index, TextView viewBtn, TextView viewTxt) {
        switch (index) {
            case 0: //门锁 R.string.txt_switch_lock
                // setText with an int resolves the string resource itself; the result matches
                // setText(getString(id)) used in the other bind methods.
                viewBtn.setText(R.string.ifont_lv_switch_lock);
                // The test is equality with zero, so any other value, negative ones included,
                // lights the item. For example, eventCount 0 gives lv_ptz_btn_color and eventCount
                // 3 gives lv_ctrl_selected_color.
                if (ActivityLiveView_v3.currentDevice2.eventCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchLockListener);
                viewTxt.setText(getString(R.string.txt_switch_lock));
                return;
            case 1: //灯 R.string.txt_switch_adjlight
                viewBtn.setText(R.string.ifont_lv_switch_light);
                // The light item follows cameraCount, with the same zero-versus-nonzero rule as
                // item 0.
                if (ActivityLiveView_v3.currentDevice2.cameraCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchLightListener);
                viewTxt.setText(getString(R.string.txt_switch_adjlight));
                return;

            case 2: //插座 R.string.txt_switch_outlet
                viewBtn.setText(R.string.ifont_lv_switch_outlet);
                // The outlet item follows fileCount.
                if (ActivityLiveView_v3.currentDevice2.fileCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchOutletListener);
                viewTxt.setText(getString(R.string.txt_switch_outlet));
                return;

            case 3: //开关 R.string.txt_switch_switch
                viewBtn.setText(R.string.ifont_lv_switch_switch);
                // The switch item follows alarmCount.
                if (ActivityLiveView_v3.currentDevice2.alarmCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchSwitchListener);
                viewTxt.setText(getString(R.string.txt_switch_switch));
                return;

            case 4: //彩灯 R.string.txt_switch_clr_adjlight
                viewBtn.setText(R.string.ifont_lv_switch_colorlight);
                // The colour-light item follows wifiCount.
                if (ActivityLiveView_v3.currentDevice2.wifiCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchColorLightListener);
                viewTxt.setText(getString(R.string.txt_switch_clr_adjlight));
                return;

            case 5: //窗帘 R.string.txt_switch_curtain
                viewBtn.setText(R.string.ifont_lv_switch_curtain);
                // The curtain item follows roomCount.
                if (ActivityLiveView_v3.currentDevice2.roomCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchCurtainListener);
                viewTxt.setText(getString(R.string.txt_switch_curtain));
                return;

            case 6: //阀门 R.string.txt_switch_valve
                viewBtn.setText(R.string.ifont_lv_switch_valve);
                // The valve item follows presetCount.
                if (ActivityLiveView_v3.currentDevice2.presetCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchValveListener);
                viewTxt.setText(getString(R.string.txt_switch_valve));
                return;

            case 7: //窗户 R.string.txt_switch_window
                viewBtn.setText(R.string.ifont_lv_switch_window);
                // The window item follows userCount.
                if (ActivityLiveView_v3.currentDevice2.userCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchWindowListener);
                viewTxt.setText(getString(R.string.txt_switch_window));
                return;

            case 8: //饲料 R.string.txt_switch_feed
                viewBtn.setText(R.string.ifont_lv_switch_feed);
                // The feed item follows sceneCount.
                if (ActivityLiveView_v3.currentDevice2.sceneCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchFeedListener);
                viewTxt.setText(getString(R.string.txt_switch_feed));
                return;

            case 9: //风扇 R.string.txt_switch_fan
                viewBtn.setText(R.string.ifont_lv_switch_fan);
                // The fan item follows groupCount.
                if (ActivityLiveView_v3.currentDevice2.groupCount == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchFanListener);
                viewTxt.setText(getString(R.string.txt_switch_fan));
                return;

            case 10: //卷帘门 R.string.txt_switch_roll_gate
                viewBtn.setText(R.string.ifont_lv_curtain_roll_door);
                // From here on, items are tested by collection size rather than by a number field.
                // presetList has to be non-null; an empty list gives lv_ptz_btn_color.
                if (ActivityLiveView_v3.currentDevice2.presetList.size() == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchRollGateListener);
                viewTxt.setText(getString(R.string.txt_switch_roll_gate));
                return;

            case 11: //收缩门 R.string.txt_switch_shrink_door
                viewBtn.setText(R.string.ifont_lv_shrink_door);
                // The shrink-door item follows the size of fileList, which has to be non-null.
                if (ActivityLiveView_v3.currentDevice2.fileList.size() == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.switchShrinkDoorListener);
                viewTxt.setText(getString(R.string.txt_switch_shrink_door));
                return;

            case 12: //智能床 R.string.txt_switch_auto_bed
                // The colour is set before the glyph here, unlike the earlier items. setText does
                // not touch the text colour, so the order makes no difference to the result.
                if (ActivityLiveView_v3.currentDevice2.pendingCameras.size() == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setText(R.string.ifont_lv_switch_autobed);
                viewBtn.setOnClickListener(this.switchAutoBedListener);
                viewTxt.setText(getString(R.string.txt_switch_auto_bed));
                return;

            case 13: //声纹识别 R.string.txt_switch_voice_reg
                // The voice-registration item is lit when pendingWifi is non-empty, and the glyph
                // comes from ifont_vocreg.
                if (ActivityLiveView_v3.currentDevice2.pendingWifi.size() == 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setText(R.string.ifont_vocreg);
                viewBtn.setOnClickListener(this.voiceRegListener);
                viewTxt.setText(getString(R.string.txt_switch_voice_reg));
                return;

            case 14:
                // The eco item has no state test. It keeps the lv_ctrl_selected_color onCreateView
                // set, and its label comes from txt_lv_eco.
                viewBtn.setText(R.string.ifont_lv_switch_eco);
                viewBtn.setOnClickListener(this.ecoListener);
                viewTxt.setText(getString(R.string.txt_lv_eco));
                return;

            // Other values leave the slot as onCreateView prepared it.
            default:
        }
    }

    // Marks dot id as selected and every other dot as unselected. It uses the same
    // layoutModeQuad > 1 test as initDots, which relies on layoutModeQuad not changing between
    // the two calls; otherwise dotIndicators may not have been built. An id outside 0 to length-1
    // leaves every dot unselected.
    private void updateDotIndicator(int id) {
        if (ActivityLiveView_v3.layoutModeQuad > 1) {
            // Every dot is reset, not just the previously selected one, so no record of the last
            // page is needed. For example, 3 dots with id 2 leave dots 0 and 1 unselected and dot
            // 2 selected.
            for (int i = 0; i < this.dotIndicators.length; ++i) {
                if (i == id) {
                    this.dotIndicators[i].setBackgroundResource(R.drawable.dot_selected);
                } else {
                    this.dotIndicators[i].setBackgroundResource(R.drawable.dot_unselected);
                }
            }
        }

    }

    // Binds appliance item index 0 to 8. Each item is lit when its cache collection on
    // currentDevice2 is non-empty, and shown in lv_ptz_btn_color when it is empty. The tests are
    // written as size != 0 with the lit colour first, which gives the same mapping as the other
    // methods' == 0 tests. An index outside 0 to 8 changes nothing.
    private void bindApplianceItem(int index, TextView viewBtn, TextView viewTxt) {
        switch (index) {
            case 0: //空调 R.string.txt_appliance_ac
                // The AC item is lit when either cache has entries. Because || stops at the first
                // true test, wifiCache is read only when cameraCache is empty. For example,
                // cameraCache of size 0 and wifiCache of size 2 lights the item.
                if (ActivityLiveView_v3.currentDevice2.cameraCache.size() != 0 || ActivityLiveView_v3.currentDevice2.wifiCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_ac));
                viewBtn.setOnClickListener(this.applianceAcListener);
                viewTxt.setText(getString(R.string.txt_appliance_ac));
                return;
            case 1: //电视机 R.string.txt_appliance_tv
                // The TV item follows roomCache alone.
                if (ActivityLiveView_v3.currentDevice2.roomCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_tv));
                viewBtn.setOnClickListener(this.applianceTvListener);
                viewTxt.setText(getString(R.string.txt_appliance_tv));
                return;
            case 2: //DVD 碟片机 R.string.txt_appliance_dvd
                // The DVD item follows presetCache.
                if (ActivityLiveView_v3.currentDevice2.presetCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_dvd));
                viewBtn.setOnClickListener(this.applianceDvdListener);
                viewTxt.setText(getString(R.string.txt_appliance_dvd));
                return;
            case 3: //IPTV R.string.txt_appliance_iptv
                // The IPTV item follows fileCache.
                if (ActivityLiveView_v3.currentDevice2.fileCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_iptv));
                viewBtn.setOnClickListener(this.applianceIptvListener);
                viewTxt.setText(getString(R.string.txt_appliance_iptv));
                return;
            case 4: //风扇 R.string.txt_appliance_fan
                // The fan item follows alarmCache. It is separate from switch item 9, which
                // follows groupCount.
                if (ActivityLiveView_v3.currentDevice2.alarmCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_fan));
                viewBtn.setOnClickListener(this.applianceFanListener);
                viewTxt.setText(getString(R.string.txt_appliance_fan));
                return;
            case 5: //音响 R.string.txt_appliance_stereo
                // The stereo item follows userCache.
                if (ActivityLiveView_v3.currentDevice2.userCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_stereo));
                viewBtn.setOnClickListener(this.applianceStereoListener);
                viewTxt.setText(getString(R.string.txt_appliance_stereo));
                return;
            case 6: //投影仪 R.string.txt_appliance_project
                // The projector item follows sceneCache.
                if (ActivityLiveView_v3.currentDevice2.sceneCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_project));
                viewBtn.setOnClickListener(this.applianceProjectListener);
                viewTxt.setText(getString(R.string.txt_appliance_project));
                return;
            case 7: //加湿器 R.string.txt_appliance_humiditier
                // Item 7 follows eventCache and is wired to applianceHumidifierListener.
                if (ActivityLiveView_v3.currentDevice2.eventCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_humidity));
                viewBtn.setOnClickListener(this.applianceHumidifierListener);
                viewTxt.setText(getString(R.string.txt_appliance_humiditier));
                return;
            case 8: //扫地机器人 R.string.txt_appliance_droid_sweep
                // Item 8 follows groupCache and is wired to applianceDroidSweepListener.
                if (ActivityLiveView_v3.currentDevice2.groupCache.size() != 0) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_appl_droid_sweep));
                viewBtn.setOnClickListener(this.applianceDroidSweepListener);
                viewTxt.setText(getString(R.string.txt_appliance_droid_sweep));
                return;

            // Any other index leaves the slot as onCreateView prepared it.
            default:
        }
    }

    // Binds scene item index 0 to 10. For items 0 to 8, a true flag on ActivityLiveView_v3 gives
    // lv_ptz_btn_color and a false one gives lv_ctrl_selected_color. That is the opposite
    // direction to the device-count tests in the other bind methods. Items 9 and 10 keep the
    // colour onCreateView set. An index outside 0 to 10 changes nothing.
    private void bindSceneItem(int index, TextView viewBtn, TextView viewTxt) {
        switch (index) {
            case 0: //布防 R.string.txt_alarm_arm
                viewBtn.setText(getString(R.string.ifont_lv_alarm_arm_out));
                // isArmMode true gives lv_ptz_btn_color; false gives the selected colour.
                if (ActivityLiveView_v3.isArmMode) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.armListener);
                viewTxt.setText(getString(R.string.txt_alarm_arm));
                return;
            case 1: //撤防 R.string.txt_alarm_disarm
                viewBtn.setText(getString(R.string.ifont_lv_alarm_disarm));
                // isDisarmMode follows the same true-means-ptz-colour rule.
                if (ActivityLiveView_v3.isDisarmMode) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.disarmListener);
                viewTxt.setText(getString(R.string.txt_alarm_disarm));
                return;
            case 2: //全开 R.string.txt_scene_allon
                // isAllOnMode true gives lv_ptz_btn_color.
                if (ActivityLiveView_v3.isAllOnMode) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_sce_allon));
                viewBtn.setOnClickListener(this.sceneAllOnListener);
                viewTxt.setText(getString(R.string.txt_scene_allon));
                return;
            case 3: //全关 R.string.txt_scene_alloff
                // isAllOffMode true gives lv_ptz_btn_color.
                if (ActivityLiveView_v3.isAllOffMode) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setText(getString(R.string.ifont_lv_sce_alloff));
                viewBtn.setOnClickListener(this.sceneAllOffListener);
                viewTxt.setText(getString(R.string.txt_scene_alloff));
                return;
            case 4: //自定义场景 R.string.txt_scene_custom1
                viewBtn.setText(getString(R.string.ifont_lv_sce_cust1));
                viewBtn.setOnClickListener(this.sceneCustom1Listener);
                // When isSelfMode1 is true, the label is the built-in txt_scene_custom1 string.
                // When it is false, the label is read from sceneModeItems at the same index as the
                // item, 4 here. sceneModeItems then has to hold at least five entries.
                if (ActivityLiveView_v3.isSelfMode1) {
                    viewTxt.setText(getString(R.string.txt_scene_custom1));
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewTxt.setText(ActivityLiveView_v3.sceneModeItems[4]);
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                return;
            case 5: //自定义场景 R.string.txt_scene_custom2
                viewBtn.setText(getString(R.string.ifont_lv_sce_cust2));
                viewBtn.setOnClickListener(this.sceneCustom2Listener);
                // Item 5 reads sceneModeItems[5] when isSelfMode2 is false, so the item number and
                // the array index always match.
                if (ActivityLiveView_v3.isSelfMode2) {
                    viewTxt.setText(getString(R.string.txt_scene_custom2));
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewTxt.setText(ActivityLiveView_v3.sceneModeItems[5]);
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                return;
            case 6: //自定义场景 R.string.txt_scene_custom3
                viewBtn.setText(getString(R.string.ifont_lv_sce_cust3));
                viewBtn.setOnClickListener(this.sceneCustom3Listener);
                // Item 6 pairs isSelfMode3 with sceneModeItems[6].
                if (ActivityLiveView_v3.isSelfMode3) {
                    viewTxt.setText(getString(R.string.txt_scene_custom3));
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewTxt.setText(ActivityLiveView_v3.sceneModeItems[6]);
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                return;
            case 7: //自定义场景 R.string.txt_scene_custom4
                viewBtn.setText(getString(R.string.ifont_lv_sce_cust4));
                viewBtn.setOnClickListener(this.sceneCustom4Listener);
                // Item 7 pairs isSelfMode4 with sceneModeItems[7].
                if (ActivityLiveView_v3.isSelfMode4) {
                    viewTxt.setText(getString(R.string.txt_scene_custom4));
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewTxt.setText(ActivityLiveView_v3.sceneModeItems[7]);
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                return;
            case 8: //自定义场景 R.string.txt_scene_custom5
                viewBtn.setText(getString(R.string.ifont_lv_sce_cust5));
                viewBtn.setOnClickListener(this.sceneCustom5Listener);
                // Item 8 pairs isSelfMode5 with sceneModeItems[8]. Whenever this flag is false,
                // sceneModeItems needs at least nine entries.
                if (ActivityLiveView_v3.isSelfMode5) {
                    viewTxt.setText(getString(R.string.txt_scene_custom5));
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));

                } else {
                    viewTxt.setText(ActivityLiveView_v3.sceneModeItems[8]);
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                return;
            case 9: // R.string.txt_scene_lst
                // Items 9 and 10 set glyph, listener and label only, and keep
                // lv_ctrl_selected_color.
                viewBtn.setText(getString(R.string.ifont_lv_sce_list));
                viewBtn.setOnClickListener(this.sceneListListener);
                viewTxt.setText(getString(R.string.txt_scene_lst));
                return;

            case 10: // R.string.txt_lv_room
                viewBtn.setText(getString(R.string.ifont_lv_sce_area));
                viewBtn.setOnClickListener(this.sceneAreaListener);
                viewTxt.setText(getString(R.string.txt_lv_room));
                return;

            // Other values leave the slot as onCreateView prepared it.
            default:
        }
    }

    // Binds health item index 0-4. The bed-wet and cry items are lit when any sensor in
    // logList reports 122 or 124 respectively. The medicine, online doctor and hospital
    // items are always shown in lv_ptz_btn_color.
    private void bindHealthItem(int index, TextView viewBtn, TextView viewTxt) {
        boolean battery;
        switch (index) {
            case 0: //睡眠（排尿） R.string.txt_health_bed_wet
                battery = false;
                // An empty logList list leaves battery false, so the item shows
                // lv_ptz_btn_color.
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.logList) {
                    if (device.getDeviceType() == 122) {
                        battery = true;
                        break;
                    }
                }
                // The label is set before the colour and glyph here. None of these calls affects
                // the others, so the order makes no difference.
                viewTxt.setText(getString(R.string.txt_health_bed_wet));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setText(getString(R.string.ifont_health_baby));
                viewBtn.setOnClickListener(this.healthBabyListener);
                return;
            case 1: //哭声 R.string.txt_health_cry
                battery = false;
                for (DeviceSettings device : ActivityLiveView_v3.currentDevice2.logList) {
                    // The cry item scans the same logList for type 124 and stops at the first
                    // match.
                    if (device.getDeviceType() == 124) {
                        battery = true;
                        break;
                    }
                }
                viewTxt.setText(getString(R.string.txt_health_cry));
                if (!battery) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setText(getString(R.string.ifont_health_cry_detect));
                viewBtn.setOnClickListener(this.healthCryListener);
                return;
            case 2: //用药通知 R.string.txt_health_medicine
                viewTxt.setText(getString(R.string.txt_health_medicine));
                // Items 2 to 4 have no state test and always end in lv_ptz_btn_color.
                viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                viewBtn.setText(getString(R.string.ifont_health_medicine_notify));
                viewBtn.setOnClickListener(this.healthMedicineListener);
                return;

            case 3://在线听诊 R.string.txt_health_online_doctor
                viewTxt.setText(getString(R.string.txt_health_online_doctor));
                viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                viewBtn.setText(getString(R.string.ifont_health_online_doctor));
                viewBtn.setOnClickListener(this.healthOnlineDoctorListener);
                return;

            case 4://医院预约 R.string.txt_health_hospital
                viewTxt.setText(getString(R.string.txt_health_hospital));
                viewBtn.setTextColor(getResources().getColor(R.color.lv_ptz_btn_color));
                viewBtn.setText(getString(R.string.ifont_health_hospital));
                viewBtn.setOnClickListener(this.healthHospitalListener);
                return;
            // Other values leave the slot as onCreateView prepared it.
            default:
        }
    }

    // Binds multimedia item index 0 to 5. Item 0's colour follows audioEnabled and item 3's
    // follows isRecording. Items 1, 2, 4 and 5 keep the lv_ctrl_selected_color onCreateView set.
    // An index outside 0 to 5 changes nothing.
    private void bindMultimediaItem(int index, TextView viewBtn, TextView viewTxt) {
        switch (index) {
            case 0: //监听 R.string.txt_multimedia_listen
                viewBtn.setText(getString(R.string.ifont_lv_multimedia_listen));
                viewBtn.setOnClickListener(this.multimediaListenListener);
                // Listening off uses button_ctrl_default_color, a third colour that appears in no
                // other bind method; listening on uses the selected colour.
                if (!ActivityLiveView_v3.audioEnabled) {
                    viewBtn.setTextColor(getResources().getColor(R.color.button_ctrl_default_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewTxt.setText(getString(R.string.txt_multimedia_listen));
                return;
            case 1: //讲话 R.string.txt_multimedia_speak
                viewBtn.setText(getString(R.string.ifont_lv_multimedia_speak));
                // Only a touch listener is set for this item. setClickable(true) from onCreateView
                // stays in place, but no click callback is attached.
                viewBtn.setOnTouchListener(this.multimediaSpeakTouchListener);
                viewTxt.setText(getString(R.string.txt_multimedia_speak));
                return;
            case 2: //抓拍 R.string.txt_multimedia_snapshot
                viewBtn.setText(getString(R.string.ifont_lv_multimedia_snapshot));
                viewBtn.setOnClickListener(this.multimediaSnapshotListener);
                viewTxt.setText(getString(R.string.txt_multimedia_snapshot));
                return;
            case 3: //录像 R.string.txt_multimedia_record
                viewBtn.setText(getString(R.string.ifont_lv_multimedia_record));
                // Recording shows lv_record_color and not recording shows the selected colour;
                // lv_ptz_btn_color is not used for this item.
                if (ActivityLiveView_v3.isRecording) {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_record_color));
                } else {
                    viewBtn.setTextColor(getResources().getColor(R.color.lv_ctrl_selected_color));
                }
                viewBtn.setOnClickListener(this.multimediaRecordListener);
                viewTxt.setText(getString(R.string.txt_multimedia_record));
                return;
            case 4: //监视 R.string.txt_alarm_ptz_monitor
                viewBtn.setText(getString(R.string.ifont_lv_alarm_ptz_monitor));
                // Items 4 and 5 reuse the ptz-named listener fields declared near the top of the
                // class.
                viewBtn.setOnClickListener(this.ptzMonitorListener);
                viewTxt.setText(getString(R.string.txt_alarm_ptz_monitor));
                return;
            case 5: //隐私 R.string.txt_alarm_ptz_private
                viewBtn.setText(getString(R.string.ifont_lv_alarm_ptz_private));
                viewBtn.setOnClickListener(this.ptzPrivateListener);
                viewTxt.setText(getString(R.string.txt_alarm_ptz_private));
                return;
            default:

        }
    }

    // Each slot k (0 to 3) of page index gets position p = 4 * index + k in the group chosen by
    // defenseMode. With N positions in the group (16, 16, 10, 7, 6 and 12 for modes 0 to 5),
    // position N - 1 becomes the sort button, p at or above N hides the slot, and any other p is
    // passed through the group's array to its bind method. Pages 0 up to ceil(N / 4) - 1 show at
    // least one slot.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() has to be non-null. Bundle.getInt returns 0 when the key is absent, so a
        // missing key shows the first page. A negative index makes p negative, which passes the p
        // < N test and then reads the array at a negative position.
        int index = getArguments().getInt("index");
        // attachToRoot is false: container only supplies layout parameters, and the returned view
        // is attached by the fragment machinery.
        View rootView = inflater.inflate(net.zalvelix.smarthome.R.layout.liveview_control_secondary, container, false);
        // initDots has to run before updateDotIndicator, because the latter indexes dotIndicators,
        // which initDots creates. initDots always marks dot 0; this call then moves the mark to
        // the current page.
        this.initDots(rootView);
        this.updateDotIndicator(index);
        // Position of the current slot in the group's order. It is recomputed for each of the four
        // slots and compared against the group's item total.
        int itemStartIndex;
        TextView viewBtn;
        TextView viewTxt;
        // The mode picks the bind method: 0 alarm, 1 switch, 2 appliance, 3 multimedia, 4 health,
        // 5 scene.
        switch (ActivityLiveView_v3.defenseMode) {
            case 0:
                // Only mode 0 checks currentDevice2 for null; when it is null, all four slots stay
                // as inflated. Modes 1 to 5 read it directly, so it has to be set before those
                // modes reach this method.
                if (ActivityLiveView_v3.currentDevice2 != null) {
                    viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon1);
                    // Gives the button the shared icon typeface, so the ifont_ strings the bind
                    // methods set draw in that font.
                    viewBtn.setTypeface(ActivityMain.iconFont);
                    viewBtn.setClickable(true);
                    // This is the default lit colour. Any bind case that sets no colour, such as
                    // alarm item 6, leaves the button in it.
                    viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                    viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                    viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt1);
                    // The label is made visible ahead of the range test, which then sets it again
                    // in either branch.
                    viewTxt.setVisibility(View.VISIBLE);
                    // For example, index 2 gives p = 8 for the first slot.
                    itemStartIndex = 4 * index + 0;
                    // The alarm group has 16 positions: 0 to 14 are items and 15 is the sort
                    // button. Index 4 gives p = 16, so the whole page is hidden.
                    if (16 > itemStartIndex) {
                        viewBtn.setVisibility(View.VISIBLE);
                        viewTxt.setVisibility(View.VISIBLE);
                        if (4 * index + 0 == 15) {
                            viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                            viewBtn.setOnClickListener(this.sortButtonListener);
                            viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                        } else {
                            // videoHeader maps a position to an alarm item number. Positions 0 to
                            // 14 can be read, so it needs at least 15 entries. A value outside 0
                            // to 14 leaves the slot unbound by bindAlarmItem.
                            this.bindAlarmItem(ActivityLiveView_v3.currentDevice2.videoHeader[4 * index + 0], viewBtn, viewTxt);
                        }
                    } else {
                        // INVISIBLE keeps the slot's space in the layout, so the visible buttons
                        // keep their columns.
                        viewBtn.setVisibility(View.INVISIBLE);
                        viewTxt.setVisibility(View.INVISIBLE);
                    }

                    viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon2);
                    viewBtn.setTypeface(ActivityMain.iconFont);
                    viewBtn.setClickable(true);
                    viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                    viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                    viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt2);
                    // For example, index 3 gives p = 13, so this slot shows videoHeader[13].
                    itemStartIndex = 4 * index + 1;
                    if (16 > itemStartIndex) {
                        viewBtn.setVisibility(View.VISIBLE);
                        viewTxt.setVisibility(View.VISIBLE);
                        if (4 * index + 1 == 15) {
                            viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                            viewBtn.setOnClickListener(this.sortButtonListener);
                            viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                        } else {
                            this.bindAlarmItem(ActivityLiveView_v3.currentDevice2.videoHeader[4 * index + 1], viewBtn, viewTxt);
                        }
                    } else {
                        viewBtn.setVisibility(View.INVISIBLE);
                        viewTxt.setVisibility(View.INVISIBLE);
                    }

                    viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon3);
                    viewBtn.setTypeface(ActivityMain.iconFont);
                    viewBtn.setClickable(true);
                    viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                    viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                    viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt3);

                    // Index 3 gives p = 14, the last alarm item before the sort position.
                    itemStartIndex = 4 * index + 2;
                    if (16 > itemStartIndex) {
                        viewBtn.setVisibility(View.VISIBLE);
                        viewTxt.setVisibility(View.VISIBLE);
                        if (4 * index + 2 == 15) {
                            viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                            viewBtn.setOnClickListener(this.sortButtonListener);
                            viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                        } else {
                            this.bindAlarmItem(ActivityLiveView_v3.currentDevice2.videoHeader[4 * index + 2], viewBtn, viewTxt);
                        }
                    } else {
                        viewBtn.setVisibility(View.INVISIBLE);
                        viewTxt.setVisibility(View.INVISIBLE);
                    }

                    viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon4);
                    viewBtn.setTypeface(ActivityMain.iconFont);
                    viewBtn.setClickable(true);
                    viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                    viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                    viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt4);
                    // Index 3 gives p = 15, so this slot shows the sort button; index 2 gives p =
                    // 11, bound from videoHeader[11].
                    itemStartIndex = 4 * index + 3;
                    if (16 > itemStartIndex) {
                        viewBtn.setVisibility(View.VISIBLE);
                        viewTxt.setVisibility(View.VISIBLE);
                        if (4 * index + 3 == 15) {
                            viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                            viewBtn.setOnClickListener(this.sortButtonListener);
                            viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                        } else {
                            this.bindAlarmItem(ActivityLiveView_v3.currentDevice2.videoHeader[4 * index + 3], viewBtn, viewTxt);
                        }
                    } else {
                        viewBtn.setVisibility(View.INVISIBLE);
                        viewTxt.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Switch mode uses the same 16-position layout as alarm mode, but reads audioHeader
            // and has no null check on currentDevice2.
            case 1:
                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon1);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt1);

                viewTxt.setVisibility(View.VISIBLE);
                itemStartIndex = 4 * index + 0;
                if (16 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 0 == 15) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // audioHeader needs at least 15 entries, and its values should lie within
                        // bindSwitchItem's 0 to 14.
                        this.bindSwitchItem(ActivityLiveView_v3.currentDevice2.audioHeader[4 * index + 0], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon2);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt2);
                itemStartIndex = 4 * index + 1;
                if (16 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 1 == 15) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // Index 1 gives p = 5, bound from audioHeader[5].
                        this.bindSwitchItem(ActivityLiveView_v3.currentDevice2.audioHeader[4 * index + 1], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon3);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt3);

                itemStartIndex = 4 * index + 2;
                if (16 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 2 == 15) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // Index 2 gives p = 10, bound from audioHeader[10].
                        this.bindSwitchItem(ActivityLiveView_v3.currentDevice2.audioHeader[4 * index + 2], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon4);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt4);
                itemStartIndex = 4 * index + 3;
                if (16 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 3 == 15) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // Index 3 gives p = 15, so this slot becomes the sort button instead of
                        // reading audioHeader.
                        this.bindSwitchItem(ActivityLiveView_v3.currentDevice2.audioHeader[4 * index + 3], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }
                break;
            // The appliance group has 10 positions: 0 to 8 are items and 9 is the sort button, so
            // pages 0 to 2 show something and page 3 (p = 12 to 15) is empty.
            case 2:
                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon1);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt1);
                viewTxt.setVisibility(View.VISIBLE);
                itemStartIndex = 4 * index + 0;
                if (10 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 0 == 9) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // ctrlHeader needs at least 9 entries, with values within
                        // bindApplianceItem's 0 to 8.
                        this.bindApplianceItem(ActivityLiveView_v3.currentDevice2.ctrlHeader[4 * index + 0], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon2);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt2);
                itemStartIndex = 4 * index + 1;
                if (10 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    // Index 2 gives p = 9, so this slot becomes the sort button while the first
                    // slot shows ctrlHeader[8].
                    if (4 * index + 1 == 9) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindApplianceItem(ActivityLiveView_v3.currentDevice2.ctrlHeader[4 * index + 1], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon3);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt3);

                itemStartIndex = 4 * index + 2;
                if (10 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    // Index 2 gives p = 10, which is past the end, so this slot is hidden.
                    if (4 * index + 2 == 9) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindApplianceItem(ActivityLiveView_v3.currentDevice2.ctrlHeader[4 * index + 2], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon4);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt4);
                itemStartIndex = 4 * index + 3;
                if (10 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    // Index 2 gives p = 11, also hidden; that page shows two visible slots out of
                    // four.
                    if (4 * index + 3 == 9) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindApplianceItem(ActivityLiveView_v3.currentDevice2.ctrlHeader[4 * index + 3], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                break;
            // The multimedia group has 7 positions: 0 to 5 are items and 6 is the sort button,
            // which fills pages 0 and 1.
            case 3:
                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon1);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt1);
                viewTxt.setVisibility(View.VISIBLE);
                itemStartIndex = 4 * index + 0;
                if (7 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 0 == 6) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // recordHeader needs at least 6 entries, with values within
                        // bindMultimediaItem's 0 to 5.
                        this.bindMultimediaItem(ActivityLiveView_v3.currentDevice2.recordHeader[4 * index + 0], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon2);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt2);
                itemStartIndex = 4 * index + 1;
                if (7 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 1 == 6) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // Index 1 gives p = 5, bound from recordHeader[5].
                        this.bindMultimediaItem(ActivityLiveView_v3.currentDevice2.recordHeader[4 * index + 1], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon3);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt3);

                itemStartIndex = 4 * index + 2;
                if (7 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    // Index 1 gives p = 6, the sort position for this group.
                    if (4 * index + 2 == 6) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindMultimediaItem(ActivityLiveView_v3.currentDevice2.recordHeader[4 * index + 2], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon4);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt4);
                itemStartIndex = 4 * index + 3;
                // Index 1 gives p = 7, so this slot is hidden and the last page shows three slots.
                if (7 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 3 == 6) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindMultimediaItem(ActivityLiveView_v3.currentDevice2.recordHeader[4 * index + 3], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }
                break;
            // The health group has 6 positions: 0 to 4 are items and 5 is the sort button.
            case 4:
                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon1);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt1);
                viewTxt.setVisibility(View.VISIBLE);
                itemStartIndex = 4 * index + 0;
                if (6 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 0 == 5) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // alarmHeader needs at least 5 entries, with values within
                        // bindHealthItem's 0 to 4.
                        this.bindHealthItem(ActivityLiveView_v3.currentDevice2.alarmHeader[4 * index + 0], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon2);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt2);
                itemStartIndex = 4 * index + 1;
                if (6 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    // Index 1 gives p = 5, so this slot is the sort button while the first slot
                    // shows alarmHeader[4].
                    if (4 * index + 1 == 5) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindHealthItem(ActivityLiveView_v3.currentDevice2.alarmHeader[4 * index + 1], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon3);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt3);

                itemStartIndex = 4 * index + 2;
                // Index 1 gives p = 6, hidden.
                if (6 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 2 == 5) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindHealthItem(ActivityLiveView_v3.currentDevice2.alarmHeader[4 * index + 2], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon4);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt4);
                itemStartIndex = 4 * index + 3;
                // Index 1 gives p = 7, hidden as well, so page 1 shows two slots.
                if (6 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 3 == 5) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindHealthItem(ActivityLiveView_v3.currentDevice2.alarmHeader[4 * index + 3], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                break;


            // The scene group has 12 positions: 0 to 10 are items and 11 is the sort button, so
            // pages 0 to 2 are full.
            case 5:
                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon1);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt1);
                viewTxt.setVisibility(View.VISIBLE);
                itemStartIndex = 4 * index + 0;
                if (12 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 0 == 11) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // talkHeader needs at least 11 entries, with values within bindSceneItem's
                        // 0 to 10.
                        this.bindSceneItem(ActivityLiveView_v3.currentDevice2.talkHeader[4 * index + 0], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon2);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt2);
                itemStartIndex = 4 * index + 1;
                if (12 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 1 == 11) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // Index 2 gives p = 9, bound from talkHeader[9].
                        this.bindSceneItem(ActivityLiveView_v3.currentDevice2.talkHeader[4 * index + 1], viewBtn, viewTxt);
                    }


                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon3);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt3);

                itemStartIndex = 4 * index + 2;
                if (12 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    if (4 * index + 2 == 11) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        // Index 2 gives p = 10, the last scene item.
                        this.bindSceneItem(ActivityLiveView_v3.currentDevice2.talkHeader[4 * index + 2], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                viewBtn = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon4);
                viewBtn.setTypeface(ActivityMain.iconFont);
                viewBtn.setClickable(true);
                viewBtn.setTextColor(this.getResources().getColor(net.zalvelix.smarthome.R.color.lv_ctrl_selected_color));
                viewBtn.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_bottom2);
                viewTxt = (TextView) rootView.findViewById(net.zalvelix.smarthome.R.id.tv_lv_ctrl_secon_txt4);
                itemStartIndex = 4 * index + 3;
                if (12 > itemStartIndex) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewTxt.setVisibility(View.VISIBLE);
                    // Index 2 gives p = 11, so this slot becomes the sort button and fills the
                    // last page.
                    if (4 * index + 3 == 11) {
                        viewBtn.setText(this.getString(net.zalvelix.smarthome.R.string.ifont_ctrl_btn_sort));
                        viewBtn.setOnClickListener(this.sortButtonListener);
                        viewTxt.setText(this.getString(net.zalvelix.smarthome.R.string.txt_ctrl_btn_sort));
                    } else {
                        this.bindSceneItem(ActivityLiveView_v3.currentDevice2.talkHeader[4 * index + 3], viewBtn, viewTxt);
                    }
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                    viewTxt.setVisibility(View.INVISIBLE);
                }

                break;
            // Any other defenseMode leaves all four slots as inflated, with no glyphs, labels or
            // listeners; the dots are still built.
            default:
        }
        // The same view is returned whichever mode ran, with the dots already drawn for this page.
        return rootView;
    }

}

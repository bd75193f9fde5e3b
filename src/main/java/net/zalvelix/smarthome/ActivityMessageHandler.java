/*
 * Applies messages posted to this handler, selected by msg.what, to the screen's widgets and
 * camera fields. These cover connection states, device reply commands, video statistics and screen
 * lock. A message may carry a byte payload under the bundle key "data" and the sending device in
 * msg.obj. Most reply cases read the payload as trimmed text split on "##" or "&&"; the event and
 * playback cases read fixed binary offsets instead. Several cases write state back into the
 * activity (security password and status, RF id, video size, frame count, current camera) that
 * later messages and other listeners read, so 65536 and 65537 both rebuild one session label from
 * whichever values arrived last.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.p2p.pppp_api.Ex_DayTime_t;
import com.p2p.pppp_api.Ex_IOCTRLPlayRecordResp;

import java.util.Arrays;

/**
 * Handles connection and device messages for ActivitySmartHome_v3.
 */
class ActivityMessageHandler extends Handler {
    /**
     * Screen whose widgets and camera fields every case reads or writes; the handler keeps no
     * state of its own between messages.
     */
    final ActivitySmartHome_v3 activity;

    ActivityMessageHandler(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The payload is optional: data stays null when the bundle is missing or holds no byte
        // array under "data".
        Bundle bundle = msg.getData();
        byte[] data = null;
        String txt;
        String[] data2;
        if (bundle != null) {
            data = bundle.getByteArray("data");
        }
        // msg.obj is cast without a check, so a sender must put a P2PDevice or null there; only
        // the event case passes it on.
        P2PDevice p2pDev = (P2PDevice) msg.obj;
        // Codes above 65535 carry their values in arg1 and arg2 rather than in the payload;
        // unmatched codes do nothing here.
        switch (msg.what) {
            case 1: { //ask the device for its battery state (answered with 8275)
                byte[] ba_1 = new byte[1];
                Arrays.fill(ba_1, (byte) 0);
                // The payload is a single zero byte; its length is passed separately from the
                // array.
                activity.mainCamera.sendIoCtrl(8275, ba_1, ba_1.length);
                break;
            }
            // Unlike the other failure codes below, this one only changes the status text and
            // leaves the controls enabled.
            case 2102:
                if (activity.statusText != null)
                    activity.statusText.setText(activity.getText(R.string.tips_no_network));
                break;
            case 2110:    //connected
                if (activity.statusText != null)
                    activity.statusText.setText(activity.getText(R.string.info_connected));
                break;
            case 2103:    //invalid device id
                // Codes 2103, 2104, 2105 and 2107 share one pattern: disable snapshot, sound,
                // record, intercom and the channel spinner, each null-checked so an absent view is
                // skipped, then show a code-specific status string.
                if (activity.snapshotButton != null) activity.snapshotButton.setEnabled(false);
                if (activity.soundButton != null) activity.soundButton.setEnabled(false);
                if (activity.manualRecordButton != null)
                    activity.manualRecordButton.setEnabled(false);
                if (activity.intercommButton != null) activity.intercommButton.setEnabled(false);
                if (activity.spinnerCamIndex != null) activity.spinnerCamIndex.setEnabled(false);

                if (activity.statusText != null)
                    activity.statusText.setText(activity.getText(R.string.info_connect_wrong_did));
                break;
            case 2104:    //wrong password
                if (activity.snapshotButton != null) activity.snapshotButton.setEnabled(false);
                if (activity.soundButton != null) activity.soundButton.setEnabled(false);
                if (activity.manualRecordButton != null)
                    activity.manualRecordButton.setEnabled(false);
                if (activity.intercommButton != null) activity.intercommButton.setEnabled(false);
                if (activity.spinnerCamIndex != null) activity.spinnerCamIndex.setEnabled(false);

                if (activity.statusText != null)
                    activity.statusText.setText(activity.getText(R.string.info_connect_wrong_pwd));
                break;
            case 2105:    //connect failed
                if (activity.snapshotButton != null) activity.snapshotButton.setEnabled(false);
                if (activity.soundButton != null) activity.soundButton.setEnabled(false);
                if (activity.manualRecordButton != null)
                    activity.manualRecordButton.setEnabled(false);
                if (activity.intercommButton != null) activity.intercommButton.setEnabled(false);
                if (activity.spinnerCamIndex != null) activity.spinnerCamIndex.setEnabled(false);

                if (activity.statusText != null)
                    activity.statusText.setText(activity.getText(R.string.info_connect_fail));
                break;
            case 2107:    //all sessions full
                if (activity.snapshotButton != null) activity.snapshotButton.setEnabled(false);
                if (activity.soundButton != null) activity.soundButton.setEnabled(false);
                if (activity.manualRecordButton != null)
                    activity.manualRecordButton.setEnabled(false);
                if (activity.intercommButton != null) activity.intercommButton.setEnabled(false);
                if (activity.spinnerCamIndex != null) activity.spinnerCamIndex.setEnabled(false);

                if (activity.statusText != null)
                    activity.statusText.setText(activity.getText(R.string.info_connect_wrong_full));
                break;
            case 2106: //reconnect if connection closed
                Log.v("CONN_INFO_SESSION_CLOSED", "CONN_INFO_SESSION_CLOSED**************");
                // The reconnect is issued before the dialog appears, so it is already under way
                // whatever the user does with the dialog.
                activity.mainCamera.connect(5);

                AlertDialog dialog2 = new AlertDialog.Builder(activity).create();
                // The timer gets this handler and the dialog; 1,000,000 ms at 3,000 ms steps gives
                // about 333 ticks unless cancelled, and it replaces any earlier defenseTimer
                // reference.
                activity.defenseTimer = new ReconnectCountDownTimerV3(this, 1000000, 3000, dialog2);

                dialog2.setTitle("Device Disconnected!");
                dialog2.setMessage("reconnecting!");
                dialog2.setCancelable(true);
                dialog2.setButton(activity.getText(R.string.txt_cancel), new ReconnectCancelListener2(this));
                dialog2.show();

                // Started only after the dialog is shown.
                activity.defenseTimer.start();
                break;
            case 8275:    //battery info
                // The reply is ASCII digits; trim drops leading and trailing spaces and control
                // characters, including zero-byte padding.
                txt = new String(data).trim();
                // Starts at 0, so a reply that fails to parse is treated like any other level that
                // is not 2.
                int bettery_level = 0;
                try {
                    bettery_level = Integer.valueOf(txt);
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
                //show alarm
                if (bettery_level != 2) {
                    // Every level except 2, the 0 fallback included, raises a notification and
                    // updates the event line; a reply of "2" stays silent.
                    activity.showZigbeeNotification(activity.mainCamera, "Bettery Issue!", 0, true, 0);
                    activity.eventText.setText("Latest Event - Bettery Issue");
                }
                break;
            case 8277:   //ZE_GET_SECURITY_PASSWORD
                // The payload is "password##status"; for example "abcd##1" sets securityPassword
                // to "abcd" and securityStatus to 1.
                txt = new String(data);
                data2 = txt.trim().split("##");
                // A first field of two characters or fewer keeps the previous password, so "ab##0"
                // only updates the status.
                if (data2[0].trim().length() > 2) {
                    activity.mainCamera.securityPassword = data2[0].trim();    //Password
                }
                // The status field is optional; a missing or non-numeric value keeps the old one,
                // which SecurityClickListener reads to decide whether a password prompt comes
                // first.
                if (data2.length > 1) {
                    try {
                        activity.mainCamera.securityStatus = Integer.valueOf(data2[1].trim());    //Arm status
                    } catch (NumberFormatException e) {
                        System.out.println("Could not parse " + e);
                    }
                }
                System.out.println("ZE_GET_SECURITY_PASSWORD:" + activity.mainCamera.securityPassword + "," + activity.mainCamera.securityStatus);
                break;
            case 4114:    //RF_GET_SECTION
                txt = new String(data);
                Log.v("ActivitySmartHome - RF_GET_SECTION", txt.trim());
                // Field 1 after "&&" holds a camera device id; a reply without "&&" changes
                // nothing.
                data2 = txt.trim().split("&&");
                if (data2.length > 1) {
                    Log.v("ActivitySmartHome get camera did:", data2[1]);
                    // position advances only on devices of type "c", so a match is selected at its
                    // index among cameras; for example [sensor, camA, camB] with id camB selects
                    // 1.
                    int position = 0;
                    int count = 0;
                    for (P2PDevice p2p : ActivityMain.allDevices) {
                        // Type and id compare without regard to case; if several cameras match,
                        // the last setSelection call wins.
                        if (p2p.deviceType.equalsIgnoreCase("c") && p2p.deviceId.equalsIgnoreCase(data2[1])) {
                            activity.camSpinner.setSelection(position);
                        }
                        if (p2p.deviceType.equalsIgnoreCase("c")) position++;
                        count++;
                    }
                    // Falls back to the first camera in allDevices only when no current camera is
                    // set; the selection above does not assign curCamera itself.
                    if (activity.curCamera == null) {
                        for (P2PDevice p2p : ActivityMain.allDevices) {
                        	if (p2p.deviceType.equalsIgnoreCase("c")) { //any camera present: take the first camera as current
                                activity.curCamera = p2p;
                                break;
                            }
                        }
                    }
                }
                break;
            case 4113:    //RF_GET_ID
                txt = new String(data).trim();
                data2 = txt.split("&&");
                // Field 0 is kept as the main camera's RF id, read as hexadecimal below.
                activity.mainCamera.rfid = data2[0];
                Log.v("RFID", "Got RFID:" + activity.mainCamera.rfid);

                try {
                    // The section RF id is the RF id plus sectionId, written back in lowercase
                    // hex; for example "1a" with sectionId 3 gives 26 + 3 = 29, stored as "1d". A
                    // non-hex id leaves sectionRfid unchanged.
                    int addr = Integer.parseInt(activity.mainCamera.rfid, 16) + ActivitySmartHome_v3.sectionId;
                    activity.sectionRfid = Integer.toString(addr, 16);
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
                break;
            case 12:    //IOCTRL_TYPE_EVENT_NOTIFY
                System.out.println("*** ActivityLiveView ***, AUTH_AV_IO_Proto.IOCTRL_TYPE_EVENT_NOTIFY");
                // Layout read here: event code as an int at offset 4, an 8-byte time at offsets 8
                // to 15, channel at offset 23; payloads shorter than 24 bytes are ignored.
                if (data != null && data.length >= 24) {
                    int eventCode = ByteUtils.readInt(data, 4);
                    byte[] ba = new byte[8];
                    for(int i = 0; i < 8; i ++) ba[i] = data[8+i];
                    Ex_DayTime_t timeStamp = new Ex_DayTime_t(ba);
                    // Masking with 0xff turns the signed byte into 0 to 255, so 0xFF gives channel
                    // 255, not -1.
                    int channel = data[23]&0xff;
                    long millis = timeStamp.getTimeInMillis();
                    activity.showEventNotification(p2pDev, channel, eventCode, millis);
                }
                break;
            case 8:    //IOCTRL_TYPE_RECORD_PLAYCONTROL_RESP, playback control response
                // Replies are handled only while sessionState is not 1, and payloads under 12
                // bytes are dropped.
                if (ActivityMain.sessionState != 1) {
                    if (data != null && data.length >= 12) {
                        Ex_IOCTRLPlayRecordResp req = new Ex_IOCTRLPlayRecordResp(data, 0);
                        String s = null;
                        // cmd 1, 2 and 4 always set the status to paused, playing or ended with
                        // the playback time; cmd 0 does so only when result is negative, and any
                        // other cmd is only logged.
                        if (req.getCmd() == 1) {
                            s = String.format(
                                    "%s, %s",
                                    activity.getText(R.string.playback_paused),
                                    activity.playbackTimeText
                            );
                            activity.statusText.setText(s);
                        } else if (req.getCmd() == 2) {
                            s = String.format(
                                    "%s, %s",
                                    activity.getText(R.string.playback_playing),
                                    activity.playbackTimeText
                            );
                            activity.statusText.setText(s);
                        } else if (req.getCmd() == 0) {
                            if (req.getResult() < 0) {
                                s = String.format(
                                        "%s, %s",
                                        activity.getText(R.string.playback_fail),
                                        activity.playbackTimeText
                                );
                                activity.statusText.setText(s);
                            }
                        } else if (req.getCmd() == 4) {
                            s = String.format(
                                    "%s, %s",
                                    activity.getText(R.string.playback_play_end),
                                    activity.playbackTimeText
                            );
                            activity.statusText.setText(s);
                            // Change the The snapshotButton state
                            activity.firstRun = false;
                            // Clearing firstRun and showing the play icon leaves the button in its
                            // not-playing state once the recording has ended.
                            activity.snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_play);
                            Toast.makeText(activity, activity.getText(R.string.playback_play_end), Toast.LENGTH_SHORT).show();
                        }
                        System.out.println(" IOCTRL_TYPE_RECORD_PLAYCONTROL_RESP, cmd=" + req.getCmd() + ", result=" + req.getResult());
                    }
                }
                break;
            case 65536: {    //session mode and frame count
                // arg1 holds the frame count and arg2 the session mode; mode 0 shows "P2P", 1
                // shows "RLY", and any other value leaves the label empty.
                activity.frameCount = msg.arg1;
                activity.sessionMode = msg.arg2;
                txt = "";
                if (activity.sessionMode == 0) txt = "P2P";
                else if (activity.sessionMode == 1) txt = "RLY";
                // The size is shown only when both dimensions are non-zero; for example 1280 by
                // 720 displays "1280X720".
                if (activity.videoWidth != 0 && activity.videoHeight != 0) {
                    String size = String.format("%dX%d", activity.videoWidth, activity.videoHeight);
                    if (activity.resolutionText != null) activity.resolutionText.setText(size);
                }
                // fpsText goes in as plain text, giving for example "P2P, N=120, 15FPS".
                String info = String.format("%s, N=%d, %sFPS", txt, activity.frameCount, activity.fpsText);
                if (activity.sessionText != null) activity.sessionText.setText(info);

                break;
            }
            case 65537: {    //video size
                // The size comes from arg1 and arg2; the label then uses the last frame count and
                // mode that 65536 stored.
                activity.videoWidth = msg.arg1;
                activity.videoHeight = msg.arg2;
                txt = "";
                if (activity.sessionMode == 0) txt = "P2P";
                else if (activity.sessionMode == 1) txt = "RLY";
                if (activity.videoWidth != 0 && activity.videoHeight != 0) {
                    String size = String.format("%dX%d", activity.videoWidth, activity.videoHeight);
                    if (activity.resolutionText != null) activity.resolutionText.setText(size);
                }
                String info = String.format("%s, N=%d, %sFPS", txt, activity.frameCount, activity.fpsText);
                if (activity.sessionText != null) activity.sessionText.setText(info);

                break;
            }
            case 65538:    //channel index
                // curCamera is dereferenced without a check, so this message is only valid once a
                // current camera exists; only a changed index updates it and moves the spinner.
                if (activity.curCamera.camIndex != msg.arg2) {
                    activity.curCamera.camIndex = msg.arg2;
                    activity.spinnerCamIndex.setSelection(msg.arg2);
                }
                break;
            case 117:
                Log.i("ActSwitchControl_v3:", msg.what + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                // The raw payload is parsed into the device list; tab pages are rebuilt only while
                // maxTab is 1.
                activity.parseDeviceList(data);
                if (activity.maxTab == 1) activity.buildTabPages(activity.savedState);
                break;
            case 5000: //INFO_CODE_ANDROID_SCREEN_LOCK
                System.out.println("INFO_CODE_ANDROID_SCREEN_LOCK");
                // A screen lock releases the camera in the same way ActionClickListener does.
                activity.releaseCamera();
                break;
            default:
                break;
        }
        // Runs after the switch for every code, including unmatched ones.
        super.handleMessage(msg);
    }
}

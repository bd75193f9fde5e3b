/*
 * Runs on the UI thread and applies each message from the camera session to ActivityLiveView,
 * choosing the action by msg.what. The payload bytes come from the Bundle key "data" and the
 * sending device from msg.obj. Two cases share frame state on the view: frameCounterA and
 * selectedCam, and frameCounterB and frameCounterC, so the session text always combines the latest
 * values from both. Several error cases disable the controls and the camera spinner before showing
 * a status string. One case ends the live view through exitLiveView.
 */
package net.zalvelix.smarthome;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.p2p.pppp_api.Ex_DayTime_t;
import com.p2p.pppp_api.Ex_IOCTRLPlayRecordResp;

class LiveViewMessageHandler extends Handler {
    final ActivityLiveView liveView;

    LiveViewMessageHandler(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // data stays null when the message carries no Bundle, and every branch that reads it
        // checks for null first.
        byte[] data = null;
        if (msg.getData() != null) {
            data = msg.getData().getByteArray("data");
        }
        String s;
        String info;
        // The device comes from the message itself, not from liveView.curCamera, and may be null.
        P2PDevice curCamera = (P2PDevice) msg.obj;
        switch (msg.what) {
            case 8:
                // Playback status is shown only when sessionState is not 1, and only for payloads
                // of at least 12 bytes.
                if (ActivityMain.sessionState != 1) {
                    if (data != null && data.length >= 12) {
                        Ex_IOCTRLPlayRecordResp response = new Ex_IOCTRLPlayRecordResp(data, 0);
                        if (response.getCmd() == 1) {
                            s = String.format("%s, %s", new Object[]{this.liveView.getText
                                    (R.string.playback_paused), this.liveView.playbackTimeText});
                            this.liveView.statusText.setText(s);
                        } else if (response.getCmd() == 2) {
                            s = String.format("%s, %s", new Object[]{this.liveView.getText
                                    (R.string.playback_playing), this.liveView.playbackTimeText});
                            this.liveView.statusText.setText(s);
                        } else if (response.getCmd() == 0) {
                            if (response.getResult() < 0) {
                                s = String.format("%s, %s", new Object[]{this.liveView.getText
                                        (R.string.playback_fail), this.liveView.playbackTimeText});
                                this.liveView.statusText.setText(s);
                            }
                        } else if (response.getCmd() == 4) {
                            s = String.format("%s, %s", new Object[]{this.liveView.getText
                                    (R.string.playback_play_end), this.liveView.playbackTimeText});
                            this.liveView.statusText.setText(s);
                            // The play-end case both updates the status line and shows a short
                            // toast.
                            Toast.makeText(this.liveView, this.liveView.getText(R.string
                                    .playback_play_end), Toast.LENGTH_SHORT).show();
                        }
                        System.out.println(" IOCTRL_TYPE_RECORD_PLAYCONTROL_RESP, cmd=" + response
                                .getCmd() + ", result=" + response.getResult());
                    }
                }
                break;
            case 12:
                System.out.println("*** ActivityLiveView ***, AUTH_AV_IO_Proto" +
                        ".IOCTRL_TYPE_EVENT_NOTIFY");
                if (data != null) {
                    // The event payload holds an int at offset 4, eight time bytes at offsets 8 to
                    // 15, and a code byte at offset 23.
                    int loc = ByteUtils.readInt(data, 4);
                    byte[] daybyte = new byte[8];
                    System.arraycopy(data, 8, daybyte, 0, 8);
                    Ex_DayTime_t daytimes = new Ex_DayTime_t(daybyte);
                    // Masking with 255 turns the signed byte into 0 to 255, so a byte of -1
                    // arrives as 255.
                    this.liveView.showEventNotification(curCamera, data[23] & 255,
                            loc,
                            daytimes.getTimeInMillis()
                    );
                }
                break;
            case 65536:
                // arg1 sets frameCounterA and arg2 sets selectedCam; 0 shows "P", 1 shows "R", and
                // any other value shows an empty prefix.
                this.liveView.frameCounterA = msg.arg1;
                this.liveView.selectedCam = msg.arg2;
                info = "";
                if (this.liveView.selectedCam == 0) {
                    info = "P";
                } else if (this.liveView.selectedCam == 1) {
                    info = "R";
                }
                // The resolution text is written only when both dimensions are known, so a zero
                // width or height leaves the old text.
                if (!(this.liveView.frameCounterB == 0 || this.liveView.frameCounterC == 0)) {
                    s = String.format("%dX%d", new Object[]{Integer.valueOf(this.liveView
                            .frameCounterB), Integer.valueOf(this.liveView.frameCounterC)});
                    if (this.liveView.resoText != null) {
                        this.liveView.resoText.setText(s);
                    }
                }
                // For example, selectedCam 1, frameCounterA 7 and fpsText "15" give "R, N=7,
                // 15FPS".
                s = String.format("%s, N=%d, %sFPS", new Object[]{info, Integer.valueOf(this
                        .liveView.frameCounterA), this.liveView.fpsText});
                if (this.liveView.sessionInfoText != null) {
                    this.liveView.sessionInfoText.setText(s);
                }
                break;
            case 65537:
                // This message carries the width in arg1 and the height in arg2, for example 640
                // and 480 giving "640X480".
                this.liveView.frameCounterB = msg.arg1;
                this.liveView.frameCounterC = msg.arg2;
                info = "";
                if (this.liveView.selectedCam == 0) {
                    info = "P";
                } else if (this.liveView.selectedCam == 1) {
                    info = "R";
                }
                if (!(this.liveView.frameCounterB == 0 || this.liveView.frameCounterC == 0)) {
                    s = String.format("%dX%d", new Object[]{Integer.valueOf(this.liveView
                            .frameCounterB), Integer.valueOf(this.liveView.frameCounterC)});
                    if (this.liveView.resoText != null) {
                        this.liveView.resoText.setText(s);
                    }
                    // map the reported frame width to the quality choice
                    if (this.liveView.frameCounterB == 320) {
                        // 320 maps to 0, 640 to 1 and 1280 to 2; any other width leaves
                        // selectedQuality as it was, which preselects the quality dialog.
                        this.liveView.selectedQuality = 0;
                    } else if (this.liveView.frameCounterB == 640) {
                        this.liveView.selectedQuality = 1;
                    } else if (this.liveView.frameCounterB == 1280) {
                        this.liveView.selectedQuality = 2;
                    }
                }
                s = String.format("%s, N=%d, %sFPS", new Object[]{info, Integer.valueOf(this
                        .liveView.frameCounterA), this.liveView.fpsText});
                if (this.liveView.sessionInfoText != null) {
                    this.liveView.sessionInfoText.setText(s);
                }
                break;
            case 65538:
                // The spinner is moved only when the camera index actually changed, so repeated
                // reports of the same index do not touch it again.
                if (this.liveView.curCamera.camIndex != msg.arg2) {
                    this.liveView.curCamera.camIndex = msg.arg2;
                    this.liveView.camSpinner.setSelection(msg.arg2);
                }
                break;
            case 2102:
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .tips_no_network));
                }
                break;
            case 2103:
                // This case and the two after it, plus the full-session case below, share one
                // pattern: disable the controls and the spinner, then show the matching error
                // text.
                this.liveView.setControlsEnabled(false);
                if (this.liveView.camSpinner != null) {
                    this.liveView.camSpinner.setEnabled(false);
                }
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .info_connect_wrong_did));
                }
                break;
            case 2104:
                this.liveView.setControlsEnabled(false);
                if (this.liveView.camSpinner != null) {
                    this.liveView.camSpinner.setEnabled(false);
                }
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .info_connect_wrong_pwd));
                }
                break;
            case 2105:
                this.liveView.setControlsEnabled(false);
                if (this.liveView.camSpinner != null) {
                    this.liveView.camSpinner.setEnabled(false);
                }
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .info_connect_fail));
                }
                break;
            case 2106:
                if (curCamera != null) {
                    // clearAll is called on the device that sent the message.
                    curCamera.clearAll();
                }
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .info_session_closed));
                }
                break;
            case 2107:
                this.liveView.setControlsEnabled(false);
                if (this.liveView.camSpinner != null) {
                    this.liveView.camSpinner.setEnabled(false);
                }
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .info_connect_wrong_full));
                }
                break;
            case 2110:
                if (this.liveView.statusText != null) {
                    this.liveView.statusText.setText(this.liveView.getText(R.string
                            .info_connected));
                }
                break;
            case 69:
                // The defense button changes only when sessionState is not 2 and the payload has
                // at least 8 bytes.
                if (ActivityMain.sessionState != 2) {
                    if (this.liveView.defenseButton != null) {
                        if (data != null && data.length >= 8) {
                            // The first byte is stored, and only the value 1 selects the defense
                            // drawable; every other value selects the off drawable.
                            this.liveView.pendingCommand = data[0];
                            if (this.liveView.pendingCommand == (byte) 1) {
                                this.liveView.defenseButton.setBackgroundDrawable(this.liveView
                                        .getResources().getDrawable(R.drawable.btn_lv_defense));
                            } else {
                                this.liveView.defenseButton.setBackgroundDrawable(this.liveView
                                        .getResources().getDrawable(R.drawable.btn_lv_defense_off));
                            }
                        }
                    }
                }
                break;
            case 5000:
                System.out.println("INFO_CODE_ANDROID_SCREEN_LOCK");
                // The screen-lock message ends the live view in the same way as the exit buttons.
                this.liveView.exitLiveView();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Routes session messages to the live-view activity's UI by msg.what, taking the payload from the
 * bundle's "data" bytes and the device from msg.obj. Codes 2102 to 2110 set connection status
 * text, and the failure codes also disable controls. 2106 starts a reconnect dialog driven by
 * ReconnectCountDownTimer. Other codes parse device lists, events, RFID, section, battery,
 * security and video statistics. Every message then goes to Handler's own handleMessage.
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

class SmartHomeHandler extends Handler {
	final ActivitySmartHome activity;

	SmartHomeHandler(ActivitySmartHome act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		byte[] buf = null;
		if (bundle != null)
			buf = bundle.getByteArray("data");
		// Senders must put a P2PDevice or null in msg.obj; any other type throws
		// ClassCastException before the switch.
		P2PDevice device = (P2PDevice) msg.obj;
		switch (msg.what) {
		case 1: {
			// Code 1 sends command 8275 with one zero byte; case 8275 below parses a text reply
			// under the same number.
			byte[] request = new byte[1];
			Arrays.fill(request, (byte) 0);
			this.activity.ioCamera.sendIoCtrl(8275, request, request.length);
			break;
		}
		case 8:
			// Playback replies are handled only when sessionState is not 1 and buf holds at least
			// 12 bytes; shorter or null buffers are ignored.
			if (ActivityMain.sessionState != 1 && buf != null && buf.length >= 12) {
				Ex_IOCTRLPlayRecordResp resp = new Ex_IOCTRLPlayRecordResp(buf, 0);
				// cmd 1 shows paused, 2 playing, 4 play end, and 0 shows failure only for a
				// negative result; each status is followed by ", " and playbackTimeText.
				if (resp.getCmd() == 1) {
					String status = String.format("%s, %s",
							this.activity.getText(R.string.playback_paused),
							this.activity.playbackTimeText);
					this.activity.statusText.setText(status);
				} else if (resp.getCmd() == 2) {
					String status = String.format("%s, %s",
							this.activity.getText(R.string.playback_playing),
							this.activity.playbackTimeText);
					this.activity.statusText.setText(status);
				} else if (resp.getCmd() == 0) {
					if (resp.getResult() < 0) {
						String status = String.format("%s, %s",
								this.activity.getText(R.string.playback_fail),
								this.activity.playbackTimeText);
						this.activity.statusText.setText(status);
					}
				} else if (resp.getCmd() == 4) {
					String status = String.format("%s, %s",
							this.activity.getText(R.string.playback_play_end),
							this.activity.playbackTimeText);
					this.activity.statusText.setText(status);
					// At play end it also clears firstLaunch, puts the play icon back on
					// snapshotButton and shows a toast.
					this.activity.firstLaunch = false;
					this.activity.snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_play);
					Toast.makeText(this.activity,
							this.activity.getText(R.string.playback_play_end),
							Toast.LENGTH_SHORT).show();
				}
				System.out.println(" IOCTRL_TYPE_RECORD_PLAYCONTROL_RESP, cmd="
						+ resp.getCmd() + ", result=" + resp.getResult());
			}
			break;
		case 12:
			System.out.println("*** ActivityLiveView ***, AUTH_AV_IO_Proto.IOCTRL_TYPE_EVENT_NOTIFY");
			// Reads the event type as an int at offset 4, eight time bytes from offset 8 and the
			// channel at offset 23; buffers under 24 bytes are dropped.
			if (buf != null && buf.length >= 24) {
				int eventType = ByteUtils.readInt(buf, 4);
				byte[] timeBuf = new byte[8];
				System.arraycopy(buf, 8, timeBuf, 0, 8);
				Ex_DayTime_t eventTime = new Ex_DayTime_t(timeBuf);
				// Masking with 0xff turns a byte such as -1 into channel 255 rather than a
				// negative number.
				int channel = buf[23] & 0xff;
				this.activity.showEventAlert(device,
						channel, eventType, eventTime.getTimeInMillis());
			}
			break;
		case 117:
			// Tab pages are built from the saved state only while tabCount is 1.
			this.activity.loadDevices(buf);
			if (this.activity.tabCount == 1) {
				this.activity.buildTabPages(this.activity.savedState);
			}
			break;
		case 2102:
			if (this.activity.statusText != null) {
				this.activity.statusText.setText(this.activity.getText(R.string.tips_no_network));
			}
			break;
		case 2103:
			// Codes 2103, 2104, 2105 and 2107 share one pattern: they disable each existing
			// control and show a code-specific error. The null checks let them run before the
			// views exist.
			if (this.activity.snapshotButton != null) {
				this.activity.snapshotButton.setEnabled(false);
			}
			if (this.activity.soundButton != null) {
				this.activity.soundButton.setEnabled(false);
			}
			if (this.activity.manualRecordButton != null) {
				this.activity.manualRecordButton.setEnabled(false);
			}
			if (this.activity.intercommButton != null) {
				this.activity.intercommButton.setEnabled(false);
			}
			if (this.activity.camIndexSpinner != null) {
				this.activity.camIndexSpinner.setEnabled(false);
			}
			if (this.activity.statusText != null) {
				this.activity.statusText.setText(this.activity.getText(R.string.info_connect_wrong_did));
			}
			break;
		case 2104:
			if (this.activity.snapshotButton != null) {
				this.activity.snapshotButton.setEnabled(false);
			}
			if (this.activity.soundButton != null) {
				this.activity.soundButton.setEnabled(false);
			}
			if (this.activity.manualRecordButton != null) {
				this.activity.manualRecordButton.setEnabled(false);
			}
			if (this.activity.intercommButton != null) {
				this.activity.intercommButton.setEnabled(false);
			}
			if (this.activity.camIndexSpinner != null) {
				this.activity.camIndexSpinner.setEnabled(false);
			}
			if (this.activity.statusText != null) {
				this.activity.statusText.setText(this.activity.getText(R.string.info_connect_wrong_pwd));
			}
			break;
		case 2105:
			if (this.activity.snapshotButton != null) {
				this.activity.snapshotButton.setEnabled(false);
			}
			if (this.activity.soundButton != null) {
				this.activity.soundButton.setEnabled(false);
			}
			if (this.activity.manualRecordButton != null) {
				this.activity.manualRecordButton.setEnabled(false);
			}
			if (this.activity.intercommButton != null) {
				this.activity.intercommButton.setEnabled(false);
			}
			if (this.activity.camIndexSpinner != null) {
				this.activity.camIndexSpinner.setEnabled(false);
			}
			if (this.activity.statusText != null) {
				this.activity.statusText.setText(this.activity.getText(R.string.info_connect_fail));
			}
			break;
		case 2106: {
			Log.v("CONN_INFO_SESSION_CLOSED", "CONN_INFO_SESSION_CLOSED**************");
			// Reconnects once right away, then ReconnectCountDownTimer retries every 3000 ms for
			// up to 1000000 ms, about 333 ticks, while the dialog is shown.
			this.activity.ioCamera.connect(5);
			AlertDialog reconnectDialog = new AlertDialog.Builder(this.activity).create();
			// The timer is stored before start so its own ticks can cancel it through
			// activity.countdownTimer.
			this.activity.countdownTimer = new ReconnectCountDownTimer(this,
					1000000L, 3000L, reconnectDialog);
			reconnectDialog.setTitle("Device Disconnected!");
			reconnectDialog.setMessage("reconnecting!");
			reconnectDialog.setCancelable(true);
			reconnectDialog.setButton(this.activity.getText(R.string.txt_cancel),
					new ReconnectCancelListener(this));
			reconnectDialog.show();
			this.activity.countdownTimer.start();
			break;
		}
		case 2107:
			if (this.activity.snapshotButton != null) {
				this.activity.snapshotButton.setEnabled(false);
			}
			if (this.activity.soundButton != null) {
				this.activity.soundButton.setEnabled(false);
			}
			if (this.activity.manualRecordButton != null) {
				this.activity.manualRecordButton.setEnabled(false);
			}
			if (this.activity.intercommButton != null) {
				this.activity.intercommButton.setEnabled(false);
			}
			if (this.activity.camIndexSpinner != null) {
				this.activity.camIndexSpinner.setEnabled(false);
			}
			if (this.activity.statusText != null) {
				this.activity.statusText.setText(this.activity.getText(R.string.info_connect_wrong_full));
			}
			break;
		case 2110:
			if (this.activity.statusText != null) {
				this.activity.statusText.setText(this.activity.getText(R.string.info_connected));
			}
			break;
		case 4113: {
			// buf must be non-null here. The reply is split on "&&" and only the first field is
			// kept, so "1a&&x" gives rfid "1a".
			String[] parts = new String(buf).trim().split("&&");
			this.activity.ioCamera.rfid = parts[0];
			Log.v("RFID", "Got RFID:" + this.activity.ioCamera.rfid);
			try {
				// The RFID is read as hex and sectionId is added. With sectionId 5, "1a" gives
				// 26+5=31, stored as "1f". Non-hex text leaves sectionRfid unchanged.
				int code = Integer.parseInt(this.activity.ioCamera.rfid, 16) + ActivitySmartHome.sectionId;
				this.activity.sectionRfid = Integer.toString(code, 16);
			} catch (NumberFormatException e) {
				System.out.println("Could not parse " + e);
			}
			break;
		}
		case 4114: {
			String section = new String(buf);
			Log.v("ActivitySmartHome - RF_GET_SECTION", section.trim());
			// The second "&&" field is the camera's device id, matched ignoring case.
			String[] parts = section.trim().split("&&");
			if (parts.length > 1) {
				Log.v("ActivitySmartHome get camera did:", parts[1]);
				int cameraIndex = 0;
				int deviceIndex = 0;
				// cameraIndex counts only type "c" devices, so it is a position among cameras. For
				// [s, c, c] with the third matching, setSelection(1) runs. If several match, the
				// last one wins.
				for (P2PDevice item : ActivityMain.allDevices) {
					if (item.deviceType.equalsIgnoreCase("c")
							&& item.deviceId.equalsIgnoreCase(parts[1])) {
						this.activity.cam_list.setSelection(cameraIndex);
					}
					if (item.deviceType.equalsIgnoreCase("c")) {
						cameraIndex++;
					}
					deviceIndex++;
				}
				// fall back to the first camera
				if (this.activity.currentCamera == null) {
					// If allDevices has no type "c" device, currentCamera stays null.
					for (P2PDevice candidate : ActivityMain.allDevices) {
						if (candidate.deviceType.equalsIgnoreCase("c")) {
							this.activity.currentCamera = candidate;
							break;
						}
					}
				}
			}
			break;
		}
		case 5000:
			System.out.println("INFO_CODE_ANDROID_SCREEN_LOCK");
			this.activity.releaseResources();
			break;
		case 8275: {
			// The battery reply is decimal text. Any value other than 2, including unparsable text
			// read as 0, raises a notification and updates eventText.
			String reply = new String(buf);
			int intValue;
			try {
				intValue = Integer.valueOf(reply.trim());
			} catch (NumberFormatException e) {
				System.out.println("Could not parse " + e);
				intValue = 0;
			}
			if (intValue != 2) {
				this.activity.showEventNotification(this.activity.ioCamera,
						"Bettery Issue!", 0L, true, 0);
				this.activity.eventText.setText("Latest Event - Bettery Issue");
			}
			break;
		}
		case 8277: {
			// The reply has the form "password##status". A trimmed first field longer than 2 chars
			// replaces securityPassword, so "ab##1" keeps the old password. A parsable second
			// field replaces securityStatus.
			String[] parts = new String(buf).trim().split("##");
			if (parts[0].trim().length() > 2) {
				this.activity.ioCamera.securityPassword = parts[0].trim();
			}
			if (parts.length > 1) {
				try {
					this.activity.ioCamera.securityStatus = Integer.valueOf(parts[1].trim());
				} catch (NumberFormatException e) {
					System.out.println("Could not parse " + e);
				}
			}
			System.out.println("ZE_GET_SECURITY_PASSWORD:***,"
					+ this.activity.ioCamera.securityStatus);
			break;
		}
		case 65536: {
			// 65536 carries frame count and session mode (0 P2P, 1 RLY, otherwise blank); 65537
			// carries width and height. Both rebuild texts such as "P2P, N=120, 25FPS" and
			// "1280X720"; the resolution text is set only when both sizes are non-zero.
			this.activity.frameCount = msg.arg1;
			this.activity.sessionMode = msg.arg2;
			String mode = "";
			if (this.activity.sessionMode == 0) {
				mode = "P2P";
			} else if (this.activity.sessionMode == 1) {
				mode = "RLY";
			}
			if (this.activity.videoWidth != 0 && this.activity.videoHeight != 0) {
				String resolution = String.format("%dX%d",
						Integer.valueOf(this.activity.videoWidth),
						Integer.valueOf(this.activity.videoHeight));
				if (this.activity.resolutionText != null) {
					this.activity.resolutionText.setText(resolution);
				}
			}
			String info = String.format("%s, N=%d, %sFPS", mode,
					Integer.valueOf(this.activity.frameCount),
					this.activity.fpsText);
			if (this.activity.sessionInfoText != null) {
				this.activity.sessionInfoText.setText(info);
			}
			break;
		}
		case 65537: {
			this.activity.videoWidth = msg.arg1;
			this.activity.videoHeight = msg.arg2;
			String mode = "";
			if (this.activity.sessionMode == 0) {
				mode = "P2P";
			} else if (this.activity.sessionMode == 1) {
				mode = "RLY";
			}
			if (this.activity.videoWidth != 0 && this.activity.videoHeight != 0) {
				String resolution = String.format("%dX%d",
						Integer.valueOf(this.activity.videoWidth),
						Integer.valueOf(this.activity.videoHeight));
				if (this.activity.resolutionText != null) {
					this.activity.resolutionText.setText(resolution);
				}
			}
			String info = String.format("%s, N=%d, %sFPS", mode,
					Integer.valueOf(this.activity.frameCount),
					this.activity.fpsText);
			if (this.activity.sessionInfoText != null) {
				this.activity.sessionInfoText.setText(info);
			}
			break;
		}
		case 65538:
			// The arg2 index is applied only when it differs. setSelection can then fire
			// CamIndexSelectListener, which may call switchCamera.
			if (this.activity.currentCamera.camIndex != msg.arg2) {
				this.activity.currentCamera.camIndex = msg.arg2;
				this.activity.camIndexSpinner.setSelection(msg.arg2);
			}
			break;
		default:
			break;
		}
		// Each message, handled or not, also reaches Handler's default handling.
		super.handleMessage(msg);
	}
}

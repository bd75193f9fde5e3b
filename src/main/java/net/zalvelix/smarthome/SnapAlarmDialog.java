/*
 * Shows live video from the current device with four arrow buttons so the user can aim the camera
 * for one alarm zone. A press sends a move through SnapTouchListener and sendPtzCommand, and a
 * release posts a stop command 500 ms later. Either dialog button detaches the video and stops the
 * stream; the OK button, set as the negative one, also writes 1 into the caller's result array and
 * sends the zone id and name as command 199.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.p2p.frame.ControlFrame;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.NameRecordCodec;

import net.zalvelix.liveview.TouchedView;

public class SnapAlarmDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private TouchedView liveView = null;
	private DeviceSettings alarmZone = null;
	/**
	 * The caller's own array, written in place so the caller can see that OK was pressed.
	 */
	private int[] resultFlags = null;
	private int zoneId = -1;
	private int mode = 0;
	private Context context = null;

	private View.OnTouchListener touchListener = new SnapTouchListener(this);

	public SnapAlarmDialog(Context context, int zoneId, int[] result,
			int mode, String zoneName) {
		super(context);

		this.context = context;
		this.zoneId = zoneId;
		this.resultFlags = result;
		this.mode = mode;

		// Get the selected zone
		this.alarmZone = null;
		// The zone list is searched only when a live device is set.
		// If no zone matches, alarmZone stays null and confirming sends nothing.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			// The first zone whose getMinValue equals zoneId is used.
			for (DeviceSettings zone : ActivityLiveView_v3.currentDevice2.taskList) {
				if (zone.getMinValue() == this.zoneId) {
					this.alarmZone = zone;
					break;
				}
			}
		}

		// Show view
		LayoutInflater factory = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View v = factory.inflate(R.layout.setting_alarm_edit_snap, null);
		setView(v);
		// The title joins the adjust tip, the zone name and the position tip, separated by spaces.
		setTitle(this.context.getText(R.string.please_adjust_tip) + " "
				+ zoneName + " " + this.context.getText(R.string.position_tip));
		// setButton puts cancel on the positive button and setButton2 puts OK on the negative one;
		// onClick relies on this order.
		setButton(context.getText(R.string.btn_cancel), this);
		setButton2(context.getText(R.string.btn_ok), this);

		Button rightButton = (Button) v.findViewById(R.id.btn_lv_pt_right);
		Button downButton = (Button) v.findViewById(R.id.btn_lv_pt_down);
		Button leftButton = (Button) v.findViewById(R.id.btn_lv_pt_left);
		Button upButton = (Button) v.findViewById(R.id.btn_lv_pt_up);

		rightButton.setOnTouchListener(touchListener);
		downButton.setOnTouchListener(touchListener);
		leftButton.setOnTouchListener(touchListener);
		upButton.setOnTouchListener(touchListener);

		// Start live video
		ActivityMain.sessionState = 1;
		// sessionState is set to 1 globally and passed to startAV together with the selected index
		// narrowed to a byte; streaming starts only when a current device exists.
		liveView = (TouchedView) v.findViewById(R.id.view_live);
		int index = ActivityMain.selectedIndex;
		if (ActivityLiveView_v3.currentDevice2 != null) {
			liveView.attachCamera(ActivityLiveView_v3.currentDevice2, 0);
			ActivityLiveView_v3.currentDevice2.startAV(ActivityMain.sessionState, (byte) index,
					0L);
		}
	}

	/**
	 * The Handler is made on the calling thread's looper, so this must run on a looper thread,
	 * such as the UI thread that delivers touch events.
	 */
	final void scheduleStopCommand() {
		new Handler().postDelayed(new SnapStopRunnable(this), 500L);
	}

	/**
	 * Commands are dropped when there is no current device or it is not connected; each is built
	 * as a control frame and sent as command 9 with length 8.
	 */
	final void sendPtzCommand(byte command, byte value) {
		if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.isConnected()) {
			byte[] controlFrame = ControlFrame.buildControlFrame(command, value);
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(9, controlFrame, 8);
		}
	}

	/**
	 * Without a live view or a current device it returns at once, stopping and sending nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (liveView == null || ActivityLiveView_v3.currentDevice2 == null) {
			return;
		}

		liveView.detachCamera();
		ActivityLiveView_v3.currentDevice2.stopAV();

		// Sending needs the zone found in the constructor; without it OK only stops the video.
		if (which == DialogInterface.BUTTON_NEGATIVE && this.alarmZone != null) {
			resultFlags[0] = 1;
			byte[] msgData = NameRecordCodec.encodeRecord(this.zoneId,
					1, this.alarmZone.getName());
			int nRet = ActivityLiveView_v3.currentDevice2.sendIoCtrl(199, msgData, msgData.length);
			System.out.println("AlertDialog OK: nRet=" + nRet
					+ ",stAlarmZone.getZoneId()=" + this.zoneId + ", stAlarmZone.getName()=" + this.alarmZone.getName());
		}
	}
}

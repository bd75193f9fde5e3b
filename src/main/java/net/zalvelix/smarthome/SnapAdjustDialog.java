/*
 * Dialog that streams live video from the selected device while four direction buttons send
 * control commands, before the user confirms. Presses go through SnapTouchListener2 to
 * sendPtzCommand, and releases go through scheduleStop to SnapStopRunnable2. The stream starts in
 * the constructor and stops in onClick, which both buttons and cancelling reach. Only OK also
 * sends deviceIndex to the device.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

import com.p2p.frame.ControlFrame;

import net.zalvelix.liveview.TouchedView;

public class SnapAdjustDialog extends android.app.AlertDialog implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	// field
	private Context context;
	private TouchedView liveView = null;
	private int channelIndex = -1;
	private int[] positions = null;
	private int deviceIndex;
	P2PDevice device = null;

	private View.OnTouchListener touchListener = new SnapTouchListener2(this);

	public SnapAdjustDialog(Context context, String deviceName, int deviceIndex) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService("layout_inflater");
		View view = inflater.inflate(R.layout.setting_alarm_edit_snap, null);
		setView(view);

		this.deviceIndex = deviceIndex;

		StringBuilder stringBuilder = new StringBuilder()
				.append(this.context.getText(R.string.please_adjust_tip))
				.append(deviceName).append(this.context.getText(R.string.position_tip));

		setTitle(stringBuilder.toString());

		// setButton is the positive button (-1) and carries Cancel; setButton2 is the negative
		// button (-2) and carries OK, the value onClick tests for.
		setButton(this.context.getText(R.string.btn_cancel), this);
		setButton2(this.context.getText(R.string.btn_ok), this);
		setOnCancelListener(this);

		Button rightBtn = (Button) view.findViewById(R.id.btn_lv_pt_right);
		Button downBtn = (Button) view.findViewById(R.id.btn_lv_pt_down);
		Button leftBtn = (Button) view.findViewById(R.id.btn_lv_pt_left);
		Button upBtn = (Button) view.findViewById(R.id.btn_lv_pt_up);

		rightBtn.setOnTouchListener(this.touchListener);
		downBtn.setOnTouchListener(this.touchListener);
		leftBtn.setOnTouchListener(this.touchListener);
		upBtn.setOnTouchListener(this.touchListener);

		// Set before startAV, which reads it as its first argument.
		ActivityMain.sessionState = 1;
		this.liveView = ((TouchedView) view.findViewById(R.id.view_live));

		int index = ActivityMain.selectedIndex;
		if (index >= 0) {
			// This local shadows the field only until it is copied into the field on the next
			// line.
			P2PDevice device = ActivityMain.allDevices.get(index);
			this.device = device;

			this.liveView.attachCamera(device, 0);
			this.device.startAV(ActivityMain.sessionState, (byte) index, 0L);

		}
	}

	/**
	 * Delays the stop by 500 ms on a Handler bound to the calling thread, which is the UI thread
	 * when called from a touch.
	 */
	final void scheduleStop() {
		Handler handler = new Handler();
		Runnable runnable = new SnapStopRunnable2(this);
		handler.postDelayed(runnable, 500L);
	}

	final void sendPtzCommand(byte command, byte value) {
		if ((this.device != null) && (this.device.isConnected())) {
			// Sends type 9 with an 8-byte control frame; nothing is sent when no device is set or
			// the device is not connected.
			this.device.sendIoCtrl(9, ControlFrame.buildControlFrame(command, value), 8);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.liveView != null) {
			this.liveView.detachCamera();

			int index = ActivityMain.selectedIndex;
			if (index >= 0) {
				P2PDevice device = ActivityMain.allDevices.get(index);

				device.stopAV();

				if (which == -2) {
					// A 12-byte message: the deviceIndex bytes from offset 0, byte 4 set to 1, and
					// the rest zero.
					byte[] payload = new byte[12];
					Arrays.fill(payload, (byte) 0);
					byte[] indexBytes = ByteUtils.intToBytes(this.deviceIndex);
					System.arraycopy(indexBytes, 0, payload, 0, indexBytes.length);
					payload[4] = 1;
					device.sendIoCtrl(180, payload,
							payload.length);
				}

			}

		}
	}

	// Back or a touch outside cancels without a button: it ends the preview as Cancel does.
	@Override
	public void onCancel(DialogInterface dialog) {
		onClick(dialog, BUTTON_POSITIVE);
	}
}

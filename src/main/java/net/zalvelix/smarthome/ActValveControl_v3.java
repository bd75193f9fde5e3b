/*
 * Controls a valve device. onCreate finds the packet record whose serial equals the "devID" extra
 * and the live P2PDevice at the "index" extra, then shows the buttons and picture that fit the
 * record's subtype. While the screen is open it listens for device data, and onResponse passes
 * each reply to ValveHandler as a Message; onDestroy removes the listener. loadDevices parses a
 * raw device list into ActivityMain.p2pDevices.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;

public class ActValveControl_v3 extends Activity implements ResponseCallback {

	protected Button onButton;
	protected Button offButton;
	protected ImageView valveImage;

	private int deviceIndex = -1;
	P2PDevice device = null;
	int deviceId = -1;
	private int state = -1;
	private String label = "";
	private DevicePacket smartDevice = null;

	/**
	 * Uses the header's command id as the record count and parses record i at offset i * len + 8,
	 * so with 76-byte records the third record (i = 2) starts at byte 160. Records are appended to
	 * the shared list without clearing it first. Any exception is printed and stops parsing, and
	 * records already added stay in the list; the result is always 0.
	 */
	final int loadDevices(byte data[]) {
		try {
			CommandHeader ipchead;
			ipchead = new CommandHeader(data);
			int len = 76;
			// sub command 1 uses the longer device record
			if (ipchead.getSubCommand() == 1) {
				len = 92;
			}

			for (int i = 0; i < ipchead.getCommandId(); i++) {
				DevicePacket dev = new DevicePacket(data,
						i * len + 8, false);
				ActivityMain.p2pDevices.add(dev);
				System.out.println(" ** id:" + dev.getSerial() + ", :"
						+ dev.getName() + ", devType:" + dev.getType());
			}
		} catch (Exception ex) {
			System.out.println("Exception: " + ex);
		}
		return 0;
	}

	private View.OnClickListener clickListener = new ValveClickListener(this);

	private void bindViews() {
		onButton = (Button) findViewById(R.id.on);
		offButton = (Button) findViewById(R.id.off);
		valveImage = (ImageView) findViewById(R.id.imageView);
		onButton.setOnClickListener(clickListener);
		offButton.setOnClickListener(clickListener);
	}

	private Handler handler = new ValveHandler(this);

	/**
	 * When a payload is present it travels in the message Bundle under the key "data"; a null
	 * payload sends the message with no Bundle.
	 */
	@Override
	public void onResponse(int what, Object from, byte[] data) {
		// message handler
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = from;
		String str = null;
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			str = new String(data);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valve_v3);
		bindViews();
		Log.i("AC Control", "Oncreate!");
		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		deviceId = intent.getIntExtra("devID", -1);
		// The loop has no break, so if several records share the serial, the last one wins.
		for (DevicePacket packet : ActivityMain.p2pDevices) {
			if (packet.getSerial() == deviceId) {
				smartDevice = packet;
			}
		}
		if (smartDevice == null) {
			finish(); // input error
			return;
		}
		if (deviceIndex >= 0) {
			device = ActivityMain.allDevices.get(deviceIndex);
		}
		// finish() does not end onCreate, so when device is null the subtype switch below still
		// runs.
		if (device == null) {
			finish(); // input error
		} else {
			device.addDataListener(this);
		}
		Log.i("smartdevice.subType", "devID=" + deviceId + ", smartdevice.subType="
				+ smartDevice.getSubType());
		// Subtype 0 shows both buttons, 1 shows only the off button and 2 shows only the on
		// button. Any other value leaves the layout's default visibility and image.
		switch (smartDevice.getSubType()) {
		case 0:
			onButton.setVisibility(View.VISIBLE);
			offButton.setVisibility(View.VISIBLE);
			valveImage.setImageResource(R.drawable.valve0);
			break;
		case 1:
			onButton.setVisibility(View.GONE);
			offButton.setVisibility(View.VISIBLE);
			valveImage.setImageResource(R.drawable.valve1);
			break;
		case 2:
			onButton.setVisibility(View.VISIBLE);
			offButton.setVisibility(View.GONE);
			valveImage.setImageResource(R.drawable.valve3);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (device != null) device.removeDataListener(this);
		super.onDestroy();
	}
}

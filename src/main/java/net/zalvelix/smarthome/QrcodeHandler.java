/*
 * Handles messages posted to the QR-code alarm creation screen, first pulling an optional byte
 * payload from the message's "data" bundle key. A 101 message opens IOS_Dialog and unregisters the
 * device. A 217 reply decodes a scanned secret, looks up its label and pre-fills the name field
 * and item list. A 213 reply reports the add-zone result in a dialog whose OK button finishes the
 * screen. Results are written straight into the activity's text, devNameInput, itemNames,
 * itemValues and itemList fields.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.AuthPacket;

import java.util.Random;

class QrcodeHandler extends Handler {
	QrcodeHandler(CreateAlarmQrcode activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		byte[] buffer = null;
		Bundle data = msg.getData();
		if (data != null) {
			buffer = data.getByteArray("data");
		}

		switch (msg.what) {
		case 101:
			Intent intent = new Intent(activity, IOS_Dialog.class);
			activity.startActivity(intent);
			activity.unregisterDevice();
			break;

		case 217:
			// At least 16 bytes are needed before AuthPacket parses the payload. Shorter
			// payloads are ignored.
			if (buffer != null && buffer.length >= 16) {
				AuthPacket stResp = new AuthPacket(buffer);
				activity.text = stResp.getSecret();
				System.out
						.println("REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE,stResp.getDevType()="
								+ activity.text);
				// A matching label seeds the name field with a random suffix from 0 to 999 (for
				// example the label plus 42) and adds a list row with an empty value; the adapter
				// is then told to redraw.
				String device_name = LabelTable.getLabel(activity.text);
				if (device_name != "") {
					Random r = new Random();
					int i = r.nextInt(1000);
					activity.devNameInput.setText(device_name + i);

					activity.itemNames.add(device_name);
					activity.itemValues.add("");

					((QrCodeAdapter) activity.itemList.getAdapter())
							.notifyDataSetChanged();
				}
			}
			break;

		// IOCTRL_TYPE_ADD_ALARM_ZONE_RESP
		case 213: {
			// The result is read from offset 0 and the zone id from byte 4, so five bytes is the
			// least the code indexes.
			if (buffer != null && buffer.length >= 5) {
				int result = ByteUtils.readInt(buffer, 0);
				byte idResp = buffer[4];

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				// Codes 0 to -4 choose a message. Any other code reaches the break inside the
				// else, which leaves the whole switch, so neither the dialog nor the log line
				// appears.
				if (result == 0)
					builder.setMessage(R.string.Store_Success);
				else if (result == -1)
					builder.setMessage(R.string.add_fsk_ret_no_idle_error);
				else if (result == -2)
					builder.setMessage(R.string.add_fsk_ret_sn_duplicated);
				else if (result == -3)
					builder.setMessage(R.string.add_fsk_ret_param_invalid);
				else if (result == -4)
					builder.setMessage(R.string.add_fsk_ret_param_invalid);
				else
					// unknown result: no dialog
					break;

				// OK finishes the activity, so the screen closes after every reported outcome,
				// whether success or error.
				builder.setNeutralButton(activity.getText(R.string.btn_ok),
						new QrcodeHandlerFinishListener(this));
				builder.show();

				System.out.println("IOCTRL_TYPE_ADD_ALARM_ZONE_RESP="
						+ result + ",zoneIdResp=" + idResp);
			}
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	final  CreateAlarmQrcode activity;
}

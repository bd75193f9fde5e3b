package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceSettings;

/**
 * Back, close and save of the built-in temperature/humidity alarm screen. Save sends the new zone
 * as IOCtrl 212 (add alarm zone); the reply 213 is shown by AlarmEmbedHandler.
 */
class EmbedAlarmClickListener implements View.OnClickListener {
	final CreateAlarmEmbed embed;

	EmbedAlarmClickListener(CreateAlarmEmbed parent) {
		embed = parent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.yc_btn_close:
			embed.unbindAlarmEnv();
			embed.finish();
			break;
		case R.id.yc_btn_save: {
			String name = embed.devNameEdit.getText().toString();
			String threshold = embed.thresholdEdit.getText().toString();
			// A blank name or threshold shows a tip and sends nothing.
			if (name.length() == 0) {
				AlertDialog.Builder b = new AlertDialog.Builder(embed);
				b.setMessage(R.string.fsk_name_tip);
				b.setNeutralButton(embed.getText(R.string.btn_ok), null);
				b.show();
				break;
			}
			if (threshold.length() == 0) {
				AlertDialog.Builder b = new AlertDialog.Builder(embed);
				b.setMessage(R.string.threshold_empty);
				b.setNeutralButton(embed.getText(R.string.btn_ok), null);
				b.show();
				break;
			}
			// zoneType holds the zone type of the picked radio (120 temperature, 121
			// humidity) and typeIndex which of its high/low alarms is meant. Options follow the
			// zone editor: A sound, B snapshot, C push, D record.
			DeviceSettings zone = new DeviceSettings(embed.zoneType, 1,
					embed.snapshotCheck.isChecked() ? 1 : 0,
					embed.soundCheck.isChecked() ? 1 : 0,
					embed.pushCheck.isChecked() ? 1 : 0,
					embed.recordCheck.isChecked() ? 1 : 0, 0);
			zone.setName(name);
			zone.setMode(embed.typeIndex);
			zone.setDelay(Integer.parseInt(threshold));
			byte[] data = zone.toBytes();

			int index = ActivityMain.selectedIndex;
			if (index < 0) {
				ToastHelper.show(embed, embed.getResources().getString(R.string.yc_err_invalid_index));
				break;
			}
			if (ActivityMain.allDevices.get(index).sendIoCtrl(212, data, data.length) < 0) {
				embed.startActivity(new Intent(embed, IOS_Dialog.class));
				embed.unbindAlarmEnv();
			}
			break;
		}
		default:
			break;
		}
	}
}

/*
 * Handles the defense-delay button, but only while a session exists. When the owner's volume is 0,
 * it shows a single-choice dialog of delayNames with delaySeconds preselected. Otherwise it stops
 * the alarm player if there is one and resets volume to 0. It then redraws the defense button and
 * sends command 66 with an 8-byte body whose first byte is that volume.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Arrays;

class DefenseDelayClickListener implements OnClickListener {
	final ActCamControl_v3 owner;

	DefenseDelayClickListener(ActCamControl_v3 owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if(this.owner.session != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
			builder.setTitle(this.owner.getText(R.string.txtDefenseDelay));
			builder.setSingleChoiceItems(this.owner.delayNames, this.owner.delaySeconds, new ZoneChoiceListener(this));
			builder.setNegativeButton(this.owner.getText(R.string.btn_ok), new DefenseDelayListener(this));
			builder.setPositiveButton(R.string.btn_cancel, new DismissDialogClickListener3(this));
			AlertDialog dialog = builder.create();
			if(this.owner.volume == 0) {
				dialog.show();
			} else {
				if(ActivityMain.alarmPlayer != null) {
					ActivityMain.alarmPlayer.stop();
				}

				this.owner.volume = 0;
				byte[] data = new byte[8];
				Arrays.fill(data, (byte)0);
				data[0] = this.owner.volume;
				if(this.owner.volume == 1) {
					this.owner.defenseButton.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.cam_btn_2_1));
				} else {
					this.owner.defenseButton.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.cam_btn_2_0));
				}

				this.owner.session.sendIoCtrl(66, data, data.length);
			}
		}

	}
}

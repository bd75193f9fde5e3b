/*
 * Handles presses on the fan screen's trainable buttons. Each press plays a click, vibrates, maps
 * the view id to a code kept in lastCode, and looks up the device record whose total matches that
 * code. The record stored in deviceInfo decides which dialog appears. Kind 1, which
 * FanTrainHandler sets after a successful result, offers play, train again or cancel; any other
 * kind offers to start training. The dialog listeners read lastCode back from the fan screen when
 * they are clicked.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class FanTrainButtonClickListener
		implements View.OnClickListener
{
	final IPCSettingTrainFAN fan;

	FanTrainButtonClickListener(IPCSettingTrainFAN fan)
	{
		this.fan = fan;
	}

	/**
	 * Ignored unless device, its records and a current camera are all present.
	 */
	public void onClick(View v)
	{
		if ((this.fan.device != null) && (ActivityLiveView_v3.currentDevice2 != null) && (this.fan.device.records != null))
		{
			Integer tag = (Integer)v.getTag();
			v.playSoundEffect(SoundEffectConstants.CLICK);
			((Vibrator) this.fan.getApplication().getSystemService("vibrator")).vibrate(150L);
			// Cleared first, so a code with no matching record leaves deviceInfo null and no
			// dialog appears.
			this.fan.deviceInfo = null;
			this.fan.lastCode = this.fan.mapButtonToCode(v.getId());
			for (ExtraInfo extraInfo : this.fan.device.records)
			{
				// If several records share the code, the first match wins.
				if (extraInfo.total == this.fan.lastCode)
				{
					this.fan.deviceInfo = extraInfo;
					break;
				}
			}
			if (this.fan.deviceInfo != null)
			{
				// kind 1 marks a button that has already been trained
				if (this.fan.deviceInfo.kind == 1)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this.fan);
					builder.setTitle(this.fan.getText(R.string.txt_train_button_title));
					builder.setMessage(R.string.txt_train_button_trained);
					builder.setNegativeButton(this.fan.getText(R.string.txt_train_button_play), new FanPlayTrainedListener(this));
					builder.setNeutralButton(this.fan.getText(R.string.txt_train_button_again), new FanRetrainListener2(this));
					builder.setPositiveButton(R.string.btn_cancel, new FanTrainedCancelListener(this));
					builder.create().show();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this.fan);
				builder.setTitle(this.fan.getText(R.string.txt_train_button_title));
				builder.setMessage(R.string.txt_train_button);
				builder.setNegativeButton(this.fan.getText(R.string.btn_ok), new FanStartTrainListener(this));
				builder.setPositiveButton(R.string.btn_cancel, new FanStartTrainCancelListener(this));
				builder.create().show();
			}
		}
	}
}

package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class FanTrainButtonClickListener
		implements View.OnClickListener
{
	final IPCSettingTrainFAN fan;

	FanTrainButtonClickListener(IPCSettingTrainFAN paramIPCSettingTrainFAN)
	{
		this.fan = paramIPCSettingTrainFAN;
	}

	/**
	 * Ignored unless device, its extraInfos and a current camera are all present.
	 */
	public void onClick(View paramView)
	{
		if ((this.fan.device != null) && (ActivityLiveView_v3.currentDevice2 != null) && (this.fan.device.records != null))
		{
			Integer localInteger = (Integer)paramView.getTag();
			// Sound and a 150 ms vibration come before the lookup, so even an unmatched button
			// gives feedback.
			paramView.playSoundEffect(0);
			((Vibrator) this.fan.getApplication().getSystemService("vibrator")).vibrate(150L);
			// Cleared first so a match from an earlier press cannot carry over.
			this.fan.deviceInfo = null;
			this.fan.lastCode = this.fan.mapButtonToCode(paramView.getId());
			// The first entry whose total equals the button's code wins; no match means no dialog.
			for (ExtraInfo localExtraInfo : this.fan.device.records)
			{
				if (localExtraInfo.total == this.fan.lastCode)
				{
					this.fan.deviceInfo = localExtraInfo;
					break;
				}
			}
			if (this.fan.deviceInfo != null)
			{
				// kind 1 marks a button that has already been trained
				if (this.fan.deviceInfo.kind == 1)
				{
					AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fan);
					localBuilder.setTitle(this.fan.getText(R.string.txt_train_button_title));
					localBuilder.setMessage(R.string.txt_train_button_trained);
					localBuilder.setNegativeButton(this.fan.getText(R.string.txt_train_button_play), new FanPlayTrainedListener(this));
					localBuilder.setNeutralButton(this.fan.getText(R.string.txt_train_button_again), new FanRetrainListener2(this));
					localBuilder.setPositiveButton(R.string.btn_cancel, new FanTrainedCancelListener(this));
					localBuilder.create().show();
					return;
				}
				// Untrained button: OK starts training with lastCode.
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fan);
				localBuilder.setTitle(this.fan.getText(R.string.txt_train_button_title));
				localBuilder.setMessage(R.string.txt_train_button);
				localBuilder.setNegativeButton(this.fan.getText(R.string.btn_ok), new FanStartTrainListener(this));
				localBuilder.setPositiveButton(R.string.btn_cancel, new FanStartTrainCancelListener(this));
				localBuilder.create().show();
			}
		}
	}
}

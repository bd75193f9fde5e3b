/*
 * Handles presses on the project screen's trainable buttons. Each press plays a click sound,
 * vibrates, maps the view id to a code stored in lastCode, and finds the device record whose total
 * equals it. The record saved in deviceInfo picks the dialog. Kind 1, set by ProjectTrainHandler
 * on a successful result, offers play, train again or cancel; any other kind offers to start
 * training. Those dialog listeners read lastCode from the project screen at click time, so the
 * code set here is the one they send.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class ProjectTrainButtonClickListener
		implements View.OnClickListener
{
	final IPCSettingTrainProject project;

	ProjectTrainButtonClickListener(IPCSettingTrainProject project)
	{
		this.project = project;
	}

	/**
	 * Ignored unless device, its records and a current camera are all present.
	 */
	public void onClick(View v)
	{
		if ((this.project.device != null) && (ActivityLiveView_v3.currentDevice2 != null) && (this.project.device.records != null))
		{
			Integer tag = (Integer)v.getTag();
			v.playSoundEffect(SoundEffectConstants.CLICK);
			((Vibrator) this.project.getApplication().getSystemService("vibrator")).vibrate(150L);
			// Reset before the search, so a code with no matching record leaves deviceInfo null
			// and no dialog is shown.
			this.project.deviceInfo = null;
			this.project.lastCode = this.project.mapButtonToCode(v.getId());
			for (ExtraInfo extraInfo : this.project.device.records)
			{
				// When several records share a code, the first match is used.
				if (extraInfo.total == this.project.lastCode)
				{
					this.project.deviceInfo = extraInfo;
					break;
				}
			}
			if (this.project.deviceInfo != null)
			{
				// kind 1 marks a button that has already been trained
				if (this.project.deviceInfo.kind == 1)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this.project);
					builder.setTitle(this.project.getText(R.string.txt_train_button_title));
					builder.setMessage(R.string.txt_train_button_trained);
					builder.setNegativeButton(this.project.getText(R.string.txt_train_button_play), new ProjectPlayTrainedListener(this));
					builder.setNeutralButton(this.project.getText(R.string.txt_train_button_again), new ProjectRetrainListener(this));
					builder.setPositiveButton(R.string.btn_cancel, new ProjectTrainedCancelListener(this));
					builder.create().show();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this.project);
				builder.setTitle(this.project.getText(R.string.txt_train_button_title));
				builder.setMessage(R.string.txt_train_button);
				builder.setNegativeButton(this.project.getText(R.string.btn_ok), new ProjectStartTrainListener(this));
				builder.setPositiveButton(R.string.btn_cancel, new ProjectStartTrainCancelListener(this));
				builder.create().show();
			}
		}
	}
}

package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class ProjectTrainButtonClickListener
		implements View.OnClickListener
{
	final IPCSettingTrainProject project;

	ProjectTrainButtonClickListener(IPCSettingTrainProject paramIPCSettingTrainProject)
	{
		this.project = paramIPCSettingTrainProject;
	}

	/**
	 * Ignored unless device, its extraInfos and a current camera are all present.
	 */
	public void onClick(View paramView)
	{
		if ((this.project.device != null) && (ActivityLiveView_v3.currentDevice2 != null) && (this.project.device.records != null))
		{
			Integer localInteger = (Integer)paramView.getTag();
			// Sound and a 150 ms vibration come before the lookup, so an unmatched button still
			// gives feedback.
			paramView.playSoundEffect(0);
			((Vibrator) this.project.getApplication().getSystemService("vibrator")).vibrate(150L);
			// Cleared first so a match from an earlier press cannot carry over.
			this.project.deviceInfo = null;
			this.project.lastCode = this.project.mapButtonToCode(paramView.getId());
			// The first entry whose total equals the button's code wins; no match means no dialog
			// appears.
			for (ExtraInfo localExtraInfo : this.project.device.records)
			{
				if (localExtraInfo.total == this.project.lastCode)
				{
					this.project.deviceInfo = localExtraInfo;
					break;
				}
			}
			if (this.project.deviceInfo != null)
			{
				// kind 1 marks a button that has already been trained
				if (this.project.deviceInfo.kind == 1)
				{
					AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.project);
					localBuilder.setTitle(this.project.getText(R.string.txt_train_button_title));
					localBuilder.setMessage(R.string.txt_train_button_trained);
					localBuilder.setNegativeButton(this.project.getText(R.string.txt_train_button_play), new ProjectPlayTrainedListener(this));
					localBuilder.setNeutralButton(this.project.getText(R.string.txt_train_button_again), new ProjectRetrainListener(this));
					localBuilder.setPositiveButton(R.string.btn_cancel, new ProjectTrainedCancelListener(this));
					localBuilder.create().show();
					return;
				}
				// Untrained button: OK starts training with lastCode.
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.project);
				localBuilder.setTitle(this.project.getText(R.string.txt_train_button_title));
				localBuilder.setMessage(R.string.txt_train_button);
				localBuilder.setNegativeButton(this.project.getText(R.string.btn_ok), new ProjectStartTrainListener(this));
				localBuilder.setPositiveButton(R.string.btn_cancel, new ProjectStartTrainCancelListener(this));
				localBuilder.create().show();
			}
		}
	}
}

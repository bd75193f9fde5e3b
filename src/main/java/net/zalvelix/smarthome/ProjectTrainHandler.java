/*
 * Reacts to three message codes on the project screen's message loop, each carrying an optional
 * "data" byte array. Code 101 opens IOS_Dialog and unregisters the listener. Code 119 replaces
 * device.records with entries parsed from a reply. Code 153 reports a training result. On success
 * it sets kind 1 on the matching record, so ProjectTrainButtonClickListener later offers play or
 * retrain for that button. On failure it shows the returned number. Any other code reaches only
 * the base Handler.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.ExtraInfo;
import com.p2p.frame.StatusReply;
import com.p2p.frame.TimeSchedule;

import java.util.ArrayList;

class ProjectTrainHandler extends Handler
{
	final IPCSettingTrainProject project;

	ProjectTrainHandler(IPCSettingTrainProject project)
	{
		this.project = project;
	}

	public void handleMessage(Message msg)
	{
		// Left null when the message has no bundle or no "data" key, and passed on as is.
		byte[] data = null;
		Bundle bundle = msg.getData();
		if (bundle != null)
			data = bundle.getByteArray("data");
		switch (msg.what)
		{
		case 101:
			this.project.startActivity(new Intent(this.project, IOS_Dialog.class));
			this.project.unregisterListener();
			break;
		// The old list is dropped before parsing, so a count of 0 or above 100 leaves records
		// null and skips super.
		case 119:
			if (this.project.device != null)
			{
				if (this.project.device.records != null)
				{
					for (ExtraInfo extraInfo : this.project.device.records)
					{
					}
					this.project.device.records.clear();
					this.project.device.records = null;
				}
				try
				{
					StatusReply statusReply = new StatusReply(data);
					// Example: a count of 4 reads entries at offsets 12, 52, 92 and 132; a count
					// of 0 returns with records still null.
					int i = statusReply.getSequenceNumber();
					if ((i == 0) || (i > 100))
						return;
					this.project.device.records = new ArrayList<>();
					// entries start at offset 12, 40 bytes apart
					for (int j = 0; j < i; j++)
						this.project.device.records.add(new ExtraInfo(data, j * 40 + 12));
				}
				catch (Exception e)
				{
					// A failure partway leaves records holding the entries parsed before it.
					System.out.println("Exception: " + e);
				}
			}
			break;
		case 153:
		{
			TimeSchedule timeSchedule = new TimeSchedule(data, 0);
			if (timeSchedule.weekdays == 0)
			{
				// Only a result whose startTime matches this screen's deviceId is handled; for any
				// other id the case ends without a dialog.
				if (timeSchedule.startTime == this.project.deviceId)
				{
					if (this.project.device.records != null)
					for (ExtraInfo extraInfo : this.project.device.records)
					{
						// Only the first record whose total equals interval is marked; any
						// duplicates keep their kind.
						if (extraInfo.total == timeSchedule.interval)
						{
							extraInfo.kind = 1;
							break;
						}
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this.project);
					builder.setMessage(R.string.txt_train_button_ok);
					builder.setNeutralButton(this.project.getText(R.string.btn_ok), new ProjectTrainSuccessListener(this));
					builder.show();
				}
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this.project);
			// Any nonzero weekdays value is a failure, and its raw number is shown after " ret ".
			builder.setMessage(this.project.getString(R.string.txt_train_button_failed) + " ret " + timeSchedule.weekdays);
			builder.setNeutralButton(this.project.getText(R.string.btn_ok), new ProjectTrainFailureListener(this));
			builder.show();
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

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

/**
 * Payloads are read from the "data" key of the message bundle, when one is attached.
 */
class ProjectTrainHandler extends Handler
{
	final IPCSettingTrainProject project;

	ProjectTrainHandler(IPCSettingTrainProject paramIPCSettingTrainProject)
	{
		this.project = paramIPCSettingTrainProject;
	}

	public void handleMessage(Message paramMessage)
	{
		byte[] arrayOfByte = null;
		Bundle localBundle = paramMessage.getData();
		if (localBundle != null)
			arrayOfByte = localBundle.getByteArray("data");
		switch (paramMessage.what)
		{
		case 101:
			this.project.startActivity(new Intent(this.project, IOS_Dialog.class));
			this.project.unregisterListener();
			break;
		// The old list is dropped before parsing, so a count of 0 or above 100 leaves extraInfos
		// null and skips super.
		case 119:
			if (this.project.device != null)
			{
				if (this.project.device.records != null)
				{
					for (ExtraInfo localExtraInfo : this.project.device.records)
					{
					}
					this.project.device.records.clear();
					this.project.device.records = null;
				}
				try
				{
					StatusReply localStatusReply = new StatusReply(arrayOfByte);
					int i = localStatusReply.getSequenceNumber();
					if ((i == 0) || (i > 100))
						return;
					// With the 40-byte stride, entry 2 starts at byte 92 and entry 99, the last
					// allowed, at 3972.
					this.project.device.records = new ArrayList<>();
					// entries start at offset 12, 40 bytes apart
					for (int j = 0; j < i; j++)
						this.project.device.records.add(new ExtraInfo(arrayOfByte, j * 40 + 12));
				}
				catch (Exception localException)
				{
					// A failure partway leaves extraInfos holding the entries parsed before it.
					System.out.println("Exception: " + localException);
				}
			}
			break;
		case 153:
		{
			TimeSchedule localTimeSchedule = new TimeSchedule(arrayOfByte, 0);
			// weekdays holds the result code: 0 means success, anything else is shown after "ret".
			if (localTimeSchedule.weekdays == 0)
			{
				// A success reply for another deviceId is ignored without a dialog.
				if (localTimeSchedule.startTime == this.project.deviceId)
				{
					// Only the first entry whose total equals the interval is marked.
					if (this.project.device.records != null)
					for (ExtraInfo localExtraInfo : this.project.device.records)
					{
						if (localExtraInfo.total == localTimeSchedule.interval)
						{
							localExtraInfo.kind = 1;
							break;
						}
					}
					AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.project);
					localBuilder.setMessage(R.string.txt_train_button_ok);
					localBuilder.setNeutralButton(this.project.getText(R.string.btn_ok), new ProjectTrainSuccessListener(this));
					localBuilder.show();
				}
				break;
			}
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.project);
			localBuilder.setMessage(this.project.getString(R.string.txt_train_button_failed) + " ret " + localTimeSchedule.weekdays);
			localBuilder.setNeutralButton(this.project.getText(R.string.btn_ok), new ProjectTrainFailureListener(this));
			localBuilder.show();
			break;
		}
		default:
			break;
		}
		super.handleMessage(paramMessage);
	}
}

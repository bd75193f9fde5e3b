/*
 * Reacts to three message codes on the fan screen's message loop, each with an optional "data"
 * byte array. Code 101 opens IOS_Dialog and unregisters the listener. Code 119 replaces
 * device.records with entries parsed from a reply. Code 153 reports a training result. On success
 * it sets kind 1 on the matching record, which makes FanTrainButtonClickListener offer the trained
 * dialog for that button from then on. On failure it shows the returned number. Any other code
 * goes only to the base Handler.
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

class FanTrainHandler extends Handler
{
	final IPCSettingTrainFAN fan;

	FanTrainHandler(IPCSettingTrainFAN fan)
	{
		this.fan = fan;
	}

	public void handleMessage(Message msg)
	{
		// Stays null if the message carries no bundle or no "data" key.
		byte[] data = null;
		Bundle bundle = msg.getData();
		if (bundle != null)
			data = bundle.getByteArray("data");
		switch (msg.what)
		{
		case 101:
			this.fan.startActivity(new Intent(this.fan, IOS_Dialog.class));
			this.fan.unregisterListener();
			break;
		// The old list is dropped before parsing, so a count of 0 or above 100 leaves records
		// null and skips super.
		case 119:
			if (this.fan.device != null)
			{
				if (this.fan.device.records != null)
				{
					for (ExtraInfo extraInfo : this.fan.device.records)
					{
					}
					this.fan.device.records.clear();
					this.fan.device.records = null;
				}
				try
				{
					StatusReply statusReply = new StatusReply(data);
					// Example: a count of 2 reads entries at offsets 12 and 52; 101 or more
					// returns before any list is created.
					int i = statusReply.getSequenceNumber();
					if ((i == 0) || (i > 100))
						return;
					this.fan.device.records = new ArrayList<>();
					// entries start at offset 12, 40 bytes apart
					for (int j = 0; j < i; j++)
						this.fan.device.records.add(new ExtraInfo(data, j * 40 + 12));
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
				// A result whose startTime differs from this screen's deviceId is ignored without
				// a dialog.
				if (timeSchedule.startTime == this.fan.deviceId)
				{
					if (this.fan.device.records != null)
					for (ExtraInfo extraInfo : this.fan.device.records)
					{
						// Only the first record whose total matches the reported interval gets
						// kind 1.
						if (extraInfo.total == timeSchedule.interval)
						{
							extraInfo.kind = 1;
							break;
						}
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this.fan);
					builder.setMessage(R.string.txt_train_button_ok);
					builder.setNeutralButton(this.fan.getText(R.string.btn_ok), new FanTrainSuccessListener(this));
					builder.show();
				}
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fan);
			// Any nonzero weekdays counts as a failure, and its raw value follows " ret " in the
			// message.
			builder.setMessage(this.fan.getString(R.string.txt_train_button_failed) + " ret " + timeSchedule.weekdays);
			builder.setNeutralButton(this.fan.getText(R.string.btn_ok), new FanTrainFailureListener(this));
			builder.show();
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

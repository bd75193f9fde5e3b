/*
 * Dialog button handler that finishes the given CreateAnyQrcode activity when pressed, closing
 * that screen.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FinishOnOkListener implements DialogInterface.OnClickListener
{

	CreateAnyQrcode activity;

	FinishOnOkListener(CreateAnyQrcode activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}

}

/*
 * OK handler for the alarm-zone result alert. It finishes the CreateAnyQrcode screen held by the
 * given CreateQrcodeHandler.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlarmZoneResultOkListener implements DialogInterface.OnClickListener
{

	CreateQrcodeHandler activity;

	AlarmZoneResultOkListener(CreateQrcodeHandler activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.activity.finish();
	}

}

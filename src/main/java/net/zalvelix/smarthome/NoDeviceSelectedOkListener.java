/*
 * OK handler for the alert shown when save is pressed with no device chosen. Its empty onClick
 * only lets the alert close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 设备没有选择提示 */
class NoDeviceSelectedOkListener implements DialogInterface.OnClickListener
{

	CreateEcoClickListener activity;

	NoDeviceSelectedOkListener(CreateEcoClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}

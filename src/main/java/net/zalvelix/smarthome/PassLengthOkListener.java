/*
 * OK handler for the password-length alert on manual device save. Its empty onClick lets the alert
 * close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PassLengthOkListener implements DialogInterface.OnClickListener
{

	CreateEcoClickListener activity;

	PassLengthOkListener(CreateEcoClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}

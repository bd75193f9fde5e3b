/*
 * Cancel handler for the create-device confirmation. Its onClick is empty, so nothing is sent and
 * the alert just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CreateEcoCancelListener implements DialogInterface.OnClickListener
{

	CreateEcoClickListener activity;

	CreateEcoCancelListener(CreateEcoClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}

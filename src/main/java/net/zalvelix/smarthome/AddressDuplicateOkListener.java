/*
 * OK handler for the duplicate-address alert on save. Its onClick is empty, so pressing OK only
 * closes the alert.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddressDuplicateOkListener implements DialogInterface.OnClickListener
{

	CreateEcoClickListener activity;

	AddressDuplicateOkListener(CreateEcoClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}

/*
 * Handles the "No" answer of the delete prompt by doing nothing, so the dialog simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteCancelListener3 implements android.content.DialogInterface.OnClickListener
{
	final HealthEditClickListener owner;
	DeleteCancelListener3(HealthEditClickListener ac)
	{
		owner = ac;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}

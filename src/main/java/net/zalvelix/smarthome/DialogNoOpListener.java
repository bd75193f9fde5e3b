/*
 * Dialog button listener for the health edit screen that does nothing, leaving the dialog to close
 * itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DialogNoOpListener implements android.content.DialogInterface.OnClickListener
{
	final IPCSettingHealthEdit owner;
	
	DialogNoOpListener(IPCSettingHealthEdit ipcsettinghealthedit)
	{
		owner = ipcsettinghealthedit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

/*
 * Dialog button listener for AuthLoginActivity whose onClick does nothing, so pressing the button
 * just lets the dialog close.
 */
package net.zalvelix.signin.view;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener
{

	final AuthLoginActivity activity;

	EmptyDialogListener(AuthLoginActivity act)
	{
		activity = act;
	}


	@Override public void onClick(DialogInterface dialog, int which)
	{
	}
}

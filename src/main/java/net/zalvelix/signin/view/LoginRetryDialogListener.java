/*
 * On a dialog button press, asks the login activity's presenter to reset the password, passing the
 * message string captured at construction.
 */
package net.zalvelix.signin.view;

import android.content.DialogInterface;

class LoginRetryDialogListener implements DialogInterface.OnClickListener
{

	final AuthLoginActivity activity;
	final String message;

	LoginRetryDialogListener(AuthLoginActivity act, String msg)
	{
		activity = act;
		message = msg;
	}


	@Override public void onClick(DialogInterface dialog, int which)
	{
		activity.presenter.resetPassword(message);
	}
}

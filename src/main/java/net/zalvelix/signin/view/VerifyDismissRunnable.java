/*
 * Posted with a 3000 ms delay once the attempt limit is hit; closes the limit dialog, then
 * finishes AuthRegisterVerifyActivity.
 */
package net.zalvelix.signin.view;

import android.app.AlertDialog;

class VerifyDismissRunnable implements Runnable
{
	final AlertDialog dialog;
	final AuthRegisterVerifyActivity activity;
	VerifyDismissRunnable(AuthRegisterVerifyActivity act, AlertDialog dlg)
	{
		activity = act;
		dialog = dlg;
	}

	@Override public void run()
	{
		dialog.dismiss();
		activity.finish();
	}
}

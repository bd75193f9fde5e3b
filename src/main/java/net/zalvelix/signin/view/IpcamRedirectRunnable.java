/*
 * Dismisses the given dialog, opens AuthRegisterActivity from the activity's base context, and
 * finishes AuthIpcamVerifyActivity, in that order.
 */
package net.zalvelix.signin.view;

import android.app.AlertDialog;
import android.content.Intent;

class IpcamRedirectRunnable implements Runnable
{
	final AlertDialog dialog;
	final AuthIpcamVerifyActivity activity;
	IpcamRedirectRunnable(AuthIpcamVerifyActivity act, AlertDialog dlg)
	{
		activity = act;
		dialog = dlg;
	}

	@Override public void run()
	{
		dialog.dismiss();
		activity.startActivity(
				new Intent(activity.
						getBaseContext(), AuthRegisterActivity.class));
		activity.finish();
	}
}

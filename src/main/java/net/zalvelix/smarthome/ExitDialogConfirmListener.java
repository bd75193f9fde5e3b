/*
 * Click listener for the exit dialog's confirm control: it dismisses the dialog, moves the task to
 * the background, and then calls exitApp.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ExitDialogConfirmListener implements android.view.View.OnClickListener
{
    final ActivityMain _activity;

    ExitDialogConfirmListener(ActivityMain main)
    {
        this._activity=main;
    }

    public final void onClick(View view)
    {
        _activity.exitDialog.dismiss();
        _activity.moveTaskToBack(true);
        _activity.exitApp();
    }
}

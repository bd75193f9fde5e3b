/*
 * Click listener for the exit dialog's cancel control: it only dismisses the dialog, and the app
 * keeps running.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DialogCancelListener2 implements View.OnClickListener
{
    final ActivityMain _activity;

    DialogCancelListener2(ActivityMain main)
    {
        this._activity=main;
    }

    public final void onClick(View view)
    {
        this._activity.exitDialog.dismiss();
    }
}

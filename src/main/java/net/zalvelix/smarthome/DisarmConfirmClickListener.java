/*
 * Click listener that vibrates for 150 ms and asks for confirmation before disarming all devices,
 * pairing DisarmConfirmOkListener with OK and DisarmCancelListener with Cancel.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class DisarmConfirmClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    DisarmConfirmClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view) {
        ActivityMain.vibrator.vibrate(150);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getText(R.string.txt_alarm_disarm));
        builder.setMessage(activity.getText(R.string.txt_disarm_all));
        // The OK label is placed on the negative button, and its listener is the one that sends
        // the disarm request.
        builder.setNegativeButton(activity.getText(R.string.btn_ok), new DisarmConfirmOkListener(DisarmConfirmClickListener.this));
        builder.setPositiveButton(R.string.btn_cancel, new DisarmCancelListener(DisarmConfirmClickListener.this));
        builder.create().show();
    }
}

/*
 * Click listener that vibrates for 150 ms and asks for confirmation before arming all devices,
 * pairing ArmConfirmOkListener with OK and ArmCancelListener with Cancel.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class ArmConfirmClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    ArmConfirmClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view) {
        ActivityMain.vibrator.vibrate(150);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getText(R.string.txt_alarm_arm));
        builder.setMessage(activity.getText(R.string.txt_arm_all));
        // The OK label is placed on the negative button, and its listener is the one that sends
        // the arm request.
        builder.setNegativeButton(activity.getText(R.string.btn_ok), new ArmConfirmOkListener(ArmConfirmClickListener.this));
        builder.setPositiveButton(R.string.btn_cancel, new ArmCancelListener(ArmConfirmClickListener.this));
        builder.create().show();
    }
}

/*
 * Carries out a confirmed SD card format. When a camera is connected, it sends control command 39
 * with an eight-byte zeroed payload. It then shows a waiting dialog that is tied to a new
 * FormatWaitThread kept in the activity's mWaitThread field.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Arrays;

class FormatConfirmListener implements DialogInterface.OnClickListener {
    final FormatSdcardClickListener parent;

    FormatConfirmListener(FormatSdcardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no current camera, nothing is sent and no waiting dialog appears; the confirmation
        // dialog still closes, as alert buttons do by default.
        if (this.parent.advancedActivity.m_curCamera != null) {
            byte[] data = new byte[8];
            Arrays.fill(data, (byte) 0);
            this.parent.advancedActivity.m_curCamera.sendIoCtrl(39, data, data.length);

            AlertDialog mAlertDialog = new AlertDialog.Builder(this.parent.advancedActivity).create();
            LayoutInflater factory = mAlertDialog.getLayoutInflater();
            final View myView = factory.inflate(R.layout.loading_dlgwait, null);
            mAlertDialog.setView(myView);

            // The earlier thread is told to stop before its reference is overwritten, because
            // after that the activity can no longer reach it.
            if (this.parent.advancedActivity.mWaitThread != null)
                this.parent.advancedActivity.mWaitThread.stopWait();

            this.parent.advancedActivity.mWaitThread = new FormatWaitThread(this.parent.advancedActivity, mAlertDialog, null);
            this.parent.advancedActivity.mWaitThread.start();

            mAlertDialog.show();
        }
    }
}

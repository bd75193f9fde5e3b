/*
 * Reacts to a key press on the IPCSettingEditTrainProject screen. After a click sound and a 150 ms
 * vibration, it maps the view id to a key index and stores it in the screen's savedIndex. It then
 * looks up the matching entry in the device's record list and stores it in ipcConnection. The
 * dialog listeners it creates read savedIndex back from the screen later, so the value must be
 * stored before any dialog is shown.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class TrainProjectButtonListener implements View.OnClickListener {
    final IPCSettingEditTrainProject project;

    TrainProjectButtonListener(IPCSettingEditTrainProject project) {
        this.project = project;
    }

    public void onClick(View v) {
        Vibrator mVibrator;

        // With no device, no connection or no record list yet, the press is ignored and gives no
        // sound or vibration.
        if ((project.device == null) || (ActivityLiveView_v3.currentDevice2 == null) || (project.device.records == null)) return;
        Integer k = (Integer)v.getTag();
        v.playSoundEffect(SoundEffectConstants.CLICK);
        mVibrator = (Vibrator)project.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(150);
        // Reset first, so a key with no matching record leaves ipcConnection null and no dialog
        // appears.
        project.ipcConnection = null;
        project.savedIndex = project.mapKeyId(v.getId());

        for (ExtraInfo k1 : project.device.records)
            if(k1.total == project.savedIndex) {
                project.ipcConnection = k1;
                break;
            }
        
        if(project.ipcConnection != null) {
            // kind 1 is what TrainProjectHandler sets after a successful training reply, so such
            // keys offer play, again and cancel instead of ok and cancel.
            if(project.ipcConnection.kind == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(project);
                builder.setTitle(project.getText(R.string.txt_train_button_title));
                builder.setMessage(R.string.txt_train_button_trained);
                builder.setNegativeButton(project.getText(R.string.txt_train_button_play), new TrainPlayDialogListener(this));
                builder.setNeutralButton(project.getText(R.string.txt_train_button_again), new TrainAgainDialogListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new TrainCancelDialogListener2(this));
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(project);
                builder.setTitle(project.getText(R.string.txt_train_button_title));
                builder.setMessage(R.string.txt_train_button);
                builder.setNegativeButton(project.getText(R.string.btn_ok), new TrainOkDialogListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new TrainOkCancelDialogListener(this));
                builder.create().show();
            }
        }
	}

}

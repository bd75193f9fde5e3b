/*
 * Reacts to a key press on the IPCSettingEditTrainStereo screen. After a click sound and a 150 ms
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

class StereoButtonClickListener implements View.OnClickListener {
    final IPCSettingEditTrainStereo stereo;

    StereoButtonClickListener(IPCSettingEditTrainStereo stereo) {
        this.stereo = stereo;
    }

    public void onClick(View v) {
        Vibrator mVibrator;

        // With no device, no connection or no record list yet, the press is ignored and gives no
        // sound or vibration.
        if ((stereo.device == null) || (ActivityLiveView_v3.currentDevice2 == null) || (stereo.device.records == null)) return;
        Integer k = (Integer)v.getTag();
        v.playSoundEffect(SoundEffectConstants.CLICK);
        mVibrator = (Vibrator)stereo.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(150);
        // Reset first, so a key with no matching record leaves ipcConnection null and no dialog
        // appears.
        stereo.ipcConnection = null;
        stereo.savedIndex = stereo.mapKeyId(v.getId());

        for (ExtraInfo k1 : stereo.device.records)
            if(k1.total == stereo.savedIndex) {
                stereo.ipcConnection = k1;
                break;
            }
        
        if(stereo.ipcConnection != null) {
            // kind 1 is what StereoTrainHandler sets after a successful training reply, so such
            // keys offer play, again and cancel instead of ok and cancel.
            if(stereo.ipcConnection.kind == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(stereo);
                builder.setTitle(stereo.getText(R.string.txt_train_button_title));
                builder.setMessage(R.string.txt_train_button_trained);
                builder.setNegativeButton(stereo.getText(R.string.txt_train_button_play), new StereoPlayDialogListener(this));
                builder.setNeutralButton(stereo.getText(R.string.txt_train_button_again), new StereoAgainDialogListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new StereoCancelDialogListener(this));
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(stereo);
                builder.setTitle(stereo.getText(R.string.txt_train_button_title));
                builder.setMessage(R.string.txt_train_button);
                builder.setNegativeButton(stereo.getText(R.string.btn_ok), new StereoOkDialogListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new StereoOkCancelDialogListener(this));
                builder.create().show();
            }
        }
	}

}

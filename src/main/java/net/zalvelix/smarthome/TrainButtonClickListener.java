/*
 * Handles taps on the mode buttons of the AC training screen. The button is mapped to a mode, and
 * the device record whose total equals that mode is looked up. Trained records (kind 1) get a
 * dialog to play, retrain or cancel; others get a dialog to train or cancel. The mode stays in
 * editActivity.selectedMode for the dialog listeners to read.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class TrainButtonClickListener implements View.OnClickListener {
    final IPCSettingEditTrainAC editActivity;

    TrainButtonClickListener(IPCSettingEditTrainAC activity) {
        this.editActivity = activity;
    }

    public void onClick(View v) {
        // Nothing happens unless the device, the live-view connection and the record list all
        // exist.
        if (this.editActivity.device != null && ActivityLiveView_v3.currentDevice2 != null && this.editActivity.device.records != null) {
            Integer tag = (Integer) v.getTag();
            // The 150 ms vibration is extra feedback.
            v.playSoundEffect(SoundEffectConstants.CLICK);
            ((Vibrator) this.editActivity.getApplication().getSystemService("vibrator")).vibrate(150);
            // Cleared first, so a mode with no matching record leaves deviceConfig null and no
            // dialog is shown.
            this.editActivity.deviceConfig = null;
            this.editActivity.selectedMode = this.editActivity.mapButtonToMode(v.getId());
            for (ExtraInfo f : this.editActivity.device.records) {
                // The first record whose total matches wins; e.g. mode 3 picks the first record
                // with total 3.
                if (f.total == this.editActivity.selectedMode) {
                    this.editActivity.deviceConfig = f;
                    break;
                }
            }
            if (this.editActivity.deviceConfig != null) {
                // kind 1 marks a trained button; TrainMessageHandler sets it after a successful
                // training reply.
                if (this.editActivity.deviceConfig.kind == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.editActivity);
                    builder.setTitle(this.editActivity.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button_trained);
                    builder.setNegativeButton(this.editActivity.getText(R.string.txt_train_button_play), new TrainPlayClickListener(this));
                    builder.setNeutralButton(this.editActivity.getText(R.string.txt_train_button_again),
                            new TrainRetrainClickListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new TrainCancelClickListener(this));
                    builder.create().show();
                } else {
                    AlertDialog.Builder b = new AlertDialog.Builder(this.editActivity);
                    b.setTitle(this.editActivity.getText(R.string.txt_train_button_title));
                    b.setMessage(R.string.txt_train_button);
                    b.setNegativeButton(this.editActivity.getText(R.string.btn_ok), new TrainConfirmClickListener(this));
                    b.setPositiveButton(R.string.btn_cancel, new TrainCancelDialogListener(this));
                    b.create().show();
                }
            }
        }
    }
}

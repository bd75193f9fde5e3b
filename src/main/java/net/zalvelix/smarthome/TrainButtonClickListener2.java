/*
 * Handles taps on the remote's key buttons during training. After a click sound and a 150 ms
 * vibration, it maps the view id to a key index, finds the device record for that key and shows a
 * dialog. Learned keys (kind 1) get play, train-again and cancel; other keys get start and cancel.
 * The key index is left in savedIndex, where the dialog listeners read it when pressed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class TrainButtonClickListener2 implements View.OnClickListener {
    final IPCSettingEditTrainTV trainView;

    TrainButtonClickListener2(IPCSettingEditTrainTV tv) {
        trainView = tv;
    }

    @Override
    public void onClick(View v) {
        // records is null while TrainMessageHandler2 rebuilds it or after it rejects a reply, so
        // taps then do nothing.
        if (trainView.device == null || ActivityLiveView_v3.currentDevice2 == null || trainView.device.records == null) {
            return;
        }

        Integer keyId = (Integer) v.getTag();
        v.playSoundEffect(SoundEffectConstants.CLICK);
        //播放点击声音

        //播放点击震动
        Vibrator mVibrator = (Vibrator) trainView.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        mVibrator.vibrate(150);

        // Cleared first so a key with no matching record shows no dialog instead of reusing the
        // previous key's record.
        trainView.ipcConnection = null;
        trainView.savedIndex = trainView.mapKeyId(v.getId());
        for (ExtraInfo info : trainView.device.records) {
            // The first record whose total equals the key index wins.
            if (info.total == trainView.savedIndex) {
                trainView.ipcConnection = info;
                break;
            }
        }
        if (trainView.ipcConnection != null) {
            //提示学习
            if (trainView.ipcConnection.kind == 1) {
                AlertDialog.Builder alert = new AlertDialog.Builder(trainView);
                alert.setTitle(trainView.getText(R.string.txt_train_button_title));
                alert.setMessage(R.string.txt_train_button_trained);
                alert.setNegativeButton(trainView.getText(R.string.txt_train_button_play), new TrainPlayClickListener2(this));
                alert.setNeutralButton(trainView.getText(R.string.txt_train_button_again), new TrainAgainClickListener(this));
                alert.setPositiveButton(R.string.btn_cancel, new TrainCancelClickListener2(this));
                alert.create().show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(trainView);
                alert.setTitle(trainView.getText(R.string.txt_train_button_title));
                alert.setMessage(R.string.txt_train_button);
                alert.setNegativeButton(trainView.getText(R.string.btn_ok), new TrainStartClickListener(this));
                alert.setPositiveButton(R.string.btn_cancel, new TrainDismissClickListener(this));
                alert.create().show();
            }
        }
    }
}

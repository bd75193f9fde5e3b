/*
 * Handles taps on the remote's buttons during training. A tap clicks and vibrates, maps the view
 * id to a button code in pendingIndex, and looks for a stored record with that code. A trained
 * record (kind 1) offers play, retrain or cancel; an untrained one offers train or cancel. The
 * dialog listener the user picks then acts on pendingIndex.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

// 所有顯示的按鈕的 onClick listener
class ModeClickListener implements View.OnClickListener {
    final IPCSettingTrainAC trainActivity;
    ModeClickListener(IPCSettingTrainAC activError) {
        this.trainActivity = activError;
    }
    public void onClick(View v) {

        // Nothing happens without a device, a current device, or a loaded record list.
        if (trainActivity.device == null || ActivityLiveView_v3.currentDevice2 == null
                || trainActivity.device.records == null) {
            return;
        }
        Integer index = (Integer) v.getTag();
        v.playSoundEffect(SoundEffectConstants.CLICK);
        Vibrator vib = (Vibrator) trainActivity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 150 ms as touch feedback alongside the click sound.
        vib.vibrate(150);
        // Cleared first so that a code with no matching record leaves it null, and then no dialog
        // is shown at all.
        trainActivity.remoteControl = null;
        // 將 buttonId 轉換為按鈕代號
        trainActivity.pendingIndex = trainActivity.mapButtonToCode(v.getId());
        // 檢查此按鈕的遙控碼是不是有設定過
        for (ExtraInfo ex : trainActivity.device.records) {
            // Records are matched on total against the button code, and the first match wins.
            if (ex.total == trainActivity.pendingIndex) {
                trainActivity.remoteControl = ex;
                break;
            }
        }
        if (trainActivity.remoteControl != null) {
            // Kind 1 is the value ResultHandler's 0x99 case sets on a record after a successful
            // training report for that code.
            if (trainActivity.remoteControl.kind == 1) {
                // 此鍵已經設定過，要播放還是重新訓練
                AlertDialog.Builder alert = new AlertDialog.Builder(trainActivity);
                alert.setTitle(trainActivity.getText(R.string.txt_train_button_title));
                alert.setMessage(R.string.txt_train_button_trained);
                // 播放此按鍵
                alert.setNegativeButton(trainActivity.getText(R.string.txt_train_button_play), 
                		new PlayButtonListener(this));
                // 重新訓練
                alert.setNeutralButton(trainActivity.getText(R.string.txt_train_button_again), 
                		new RetrainButtonListener(this));
                // 取消
                alert.setPositiveButton(R.string.btn_cancel, 
                		new TrainedCancelListener(this));
                alert.create().show();
            } else {
                // 此鍵還沒有設定過，詢問是否訓練
                AlertDialog.Builder alert = new AlertDialog.Builder(trainActivity);
                alert.setTitle(trainActivity.getText(R.string.txt_train_button_title));
                alert.setMessage(R.string.txt_train_button);
                // 訓練
                alert.setNegativeButton(trainActivity.getText(R.string.btn_ok), 
                		new TrainButtonListener(this));
                // 取消
                alert.setPositiveButton(R.string.btn_cancel, 
                		new ModeTrainCancelListener(this));
                alert.create().show();
            }
        }
    }
}

/*
 * Handles taps on the training buttons of IPCSettingTrainDVD. It maps the tapped view to a command
 * code, finds the loaded record whose total equals that code, and opens a dialog acting on that
 * command. The code and the record go into the activity's pendingCommand and sessionDevice, which
 * the dialog listeners read later, so both are set before the dialog is shown.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class TrainDvdButtonListener implements View.OnClickListener {
    final IPCSettingTrainDVD activity;
    TrainDvdButtonListener (IPCSettingTrainDVD activity){
        this.activity = activity;
    };

    @Override
    public void onClick(View view) {

        // Returns with no sound and no dialog while there is no device, no current live-view
        // device, or no loaded record list.
        if(activity.device == null)
            return;
        if(ActivityLiveView_v3.currentDevice2==null)
            return;

        if(activity.device.records==null)
            return;

        Integer btnIndex = (Integer)view.getTag();

        view.playSoundEffect(SoundEffectConstants.CLICK); /* play click sound */
        Vibrator vibrator = (Vibrator)activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(150);

        // Cleared first so that a record matched on an earlier tap is not reused.
        activity.sessionDevice = null;
        activity.pendingCommand = activity.toCommandCode(view.getId());
        AlertDialog.Builder builder;

        // The first match wins: with code 5 and totals 3, 5, 5, the second record is taken.
        for(ExtraInfo device:activity.device.records){
            if(device.total == activity.pendingCommand){
                activity.sessionDevice = device;
                break;
            }
        }

        if(activity.sessionDevice==null)
            return;

        // The handler sets kind to 1 after a successful training reply; such buttons get play,
        // retrain and cancel.
        if(activity.sessionDevice.kind==1){
            builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getText(R.string.txt_train_button_title));
            builder.setMessage(R.string.txt_train_button_trained);
            builder.setNegativeButton(activity.getText(R.string.txt_train_button_play),
                    new TrainDvdPlayListener2(this));
            builder.setNeutralButton(activity.getText(R.string.txt_train_button_again),
                    new TrainDvdRetrainListener2(this));
            builder.setPositiveButton(R.string.btn_cancel,
                    new TrainDvdTrainCancelListener2(this));
            builder.create().show();
        }else {
            builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getText(R.string.txt_train_button_title));
            builder.setMessage(R.string.txt_train_button);
            builder.setNegativeButton(activity.getText(R.string.btn_ok),
                    new TrainDvdStartListener(this));
            builder.setPositiveButton(R.string.btn_cancel,
                    new TrainDvdStartCancelListener(this));
            builder.create().show();
        }
    }


}

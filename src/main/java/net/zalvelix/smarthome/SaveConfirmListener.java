/*
 * Runs when the save is confirmed: it marks the save, then asks for training first, adds a new
 * device, or updates the existing one.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    SaveConfirmListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Set before any branch, so back no longer removes the device even when the train-request
        // dialog is shown.
        parentListener.trainActivity.pendingFlag=1;
        // Type 37 with an all-zero trainCode has no trained address yet.
        if (parentListener.trainActivity.deviceType == 37&&(parentListener.trainActivity.trainCode[0]==0&&parentListener.trainActivity.trainCode[1]==0&&parentListener.trainActivity.trainCode[2]==0)){
            AlertDialog.Builder builder = new AlertDialog.Builder(parentListener.trainActivity);
            builder.setMessage(R.string.txt_train_request);
            builder.setNeutralButton(parentListener.trainActivity.getText(R.string.btn_ok), new TrainRequestOkListener(this));
            builder.show();
        }
        else if (parentListener.trainActivity.deviceId < 0) {
            // pendingAction 0 makes the device reply show the save result instead of starting
            // training.
            parentListener.trainActivity.pendingAction=0;
            parentListener.trainActivity.sendAddDevice();
        } else {
            parentListener.trainActivity.sendUpdateDevice();
        }
    }

}

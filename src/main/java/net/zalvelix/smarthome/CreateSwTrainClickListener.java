/*
 * Dispatches taps on the training screen's buttons by view id. Back and close both unregister the
 * session and finish the screen; back first removes a device that was added but whose save was
 * never confirmed. The room view opens ActivityRoom for a result. Save and train reject an empty
 * trimmed name, then ask for confirmation through separate listener classes. The type and model
 * views show single-choice dialogs whose select listeners store a pending index that the OK
 * listener applies. All these listeners reach the activity through this object's trainActivity
 * field.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class CreateSwTrainClickListener implements View.OnClickListener {
    /**
     * Activity that the dialog listeners created here read and change through this reference.
     */
    final CreateSwTrain trainActivity;

    CreateSwTrainClickListener(CreateSwTrain trainActivity) {
        this.trainActivity = trainActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // pendingFlag becomes 1 only when the save dialog is confirmed, and deviceId stays
                // -1 until a device reply supplies a serial, so a device added for training but
                // never saved is removed here.
                if(trainActivity.pendingFlag==0&&trainActivity.deviceId!=-1){
                    trainActivity.sendRemoveDevice();
                }
                trainActivity.unregisterSession();
                trainActivity.finish();
                break;
            // Unlike back, close never removes a device.
            case R.id.yc_btn_close:
                trainActivity.unregisterSession();
                trainActivity.finish();
                break;
            case R.id.tv_room_set:
                Intent intent = new Intent(trainActivity, ActivityRoom.class);
                intent.putExtra("room_id", trainActivity.currentRoomId);
                // Request code 11 is the same one RoomSelectClickListener uses.
                trainActivity.startActivityForResult(intent, 11);
                break;
            case R.id.yc_btn_save: {
                String strName = trainActivity.nameInput.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces counts as empty, and the
                // method returns before any confirm dialog.
                if (strName.length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(trainActivity);
                    builder.setMessage(R.string.dev_name_empty);
                    builder.setNeutralButton(trainActivity.getText(R.string.btn_ok), new SaveNameEmptyOkListener(this));
                    builder.show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(trainActivity);
                builder.setTitle(trainActivity.getText(R.string.txt_save_device_title));
                builder.setMessage(trainActivity.getText(R.string.txt_save_device));
                // OK sits on the negative slot and Cancel on the positive slot; what each button
                // does comes from its listener, not from the slot.
                builder.setNegativeButton(trainActivity.getText(R.string.btn_ok), new SaveConfirmListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new SaveCancelListener(this));
                builder.create().show();
            }
            break;
            // Same empty-name check as save, but confirmation goes to TrainConfirmListener.
            case R.id.tv_start_train: {
                String strName = trainActivity.nameInput.getText().toString().trim();
                if (strName.length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(trainActivity);
                    builder.setMessage(R.string.dev_name_empty);
                    builder.setNeutralButton(trainActivity.getText(R.string.btn_ok), new TrainNameEmptyOkListener(this));
                    builder.show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(trainActivity);
                builder.setTitle(trainActivity.getText(R.string.txt_train_device_title));
                builder.setMessage(trainActivity.getText(R.string.txt_train_device));
                builder.setNegativeButton(trainActivity.getText(R.string.btn_ok), new TrainConfirmListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new TrainCancelListener2(this));
                builder.create().show();
            }
            break;
            case R.id.dev_type:
                AlertDialog.Builder builder = new AlertDialog.Builder(trainActivity);
                builder.setTitle(trainActivity.getText(R.string.switch_model));
                // The current deviceTypeIndex is preselected. Taps only store pendingIndex, which
                // DeviceTypeConfirmListener applies on OK; cancel does nothing, so the choice is
                // dropped.
                builder.setSingleChoiceItems(CreateSwTrain.deviceTypeNames,
                        trainActivity.deviceTypeIndex, new TrainModelSelectListener(this));
                builder.setNegativeButton(trainActivity.getText(R.string.btn_ok), new DeviceTypeConfirmListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new DeviceTypeCancelListener(this));
                builder.create().show();
                break;
            case R.id.dev_model:
                // Reuses the builder declared in the dev_type case, which is in scope for the
                // whole switch.
                builder = new AlertDialog.Builder(trainActivity);
                builder.setTitle(trainActivity.getText(R.string.switch_model));
                // modelNames is static and is replaced whenever the device type changes, so this
                // list follows the last confirmed type.
                builder.setSingleChoiceItems(CreateSwTrain.modelNames,
                        trainActivity.modelIndex, new DeviceModelSelectListener(this));
                builder.setNegativeButton(trainActivity.getText(R.string.btn_ok), new DeviceModelConfirmListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new DeviceModelCancelListener(this));
                builder.create().show();
                break;
        }
    }

}

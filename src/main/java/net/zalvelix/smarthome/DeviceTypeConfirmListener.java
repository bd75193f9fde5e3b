/*
 * On OK in the type dialog, applies the chosen device type: it maps the row to a deviceType code,
 * reloads the matching static name array, and resets the model and the proposed name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 弹框选取开关类型后，更改开关类型 */
class DeviceTypeConfirmListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    DeviceTypeConfirmListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String strName = "";
        // pendingIndex comes from TrainModelSelectListener; a negative value or the current type
        // leaves everything unchanged.
        if (parentListener.trainActivity.pendingIndex >= 0) {
            if (parentListener.trainActivity.deviceTypeIndex != parentListener.trainActivity.pendingIndex) {
                parentListener.trainActivity.deviceTypeIndex = parentListener.trainActivity.pendingIndex;
                // A new type drops the link to any device already added, so the next save or train
                // adds a new device instead of updating.
                parentListener.trainActivity.deviceId = -1;
                // Row 1 maps to type 7 and row 2 to type 8, each with its own model list starting
                // at model 0. Row 0 maps to 37 and takes a fixed entry of the device list as its
                // name. Any other row returns before any view changes, although deviceTypeIndex
                // and deviceId are already set.
                if (parentListener.trainActivity.deviceTypeIndex == 1) {
                    parentListener.trainActivity.deviceType = 7;
                    CreateSwTrain.modelNames = null;
                    CreateSwTrain.modelNames = parentListener.trainActivity.getResources().getStringArray(R.array.ENUM_LIGHT_SWITCH_TRAIN_MODEL_LIST);
                    parentListener.trainActivity.modelIndex=0;
                    strName = parentListener.trainActivity.getString(R.string.switch_name_prefix) + " " + CreateSwTrain.modelNames[parentListener.trainActivity.modelIndex];
                } else if (parentListener.trainActivity.deviceTypeIndex == 2) {
                    parentListener.trainActivity.deviceType = 8;
                    CreateSwTrain.modelNames = null;
                    CreateSwTrain.modelNames = parentListener.trainActivity.getResources().getStringArray(R.array.ENUM_CURTAIN_TRAIN_MODEL_LIST);
                    parentListener.trainActivity.modelIndex=0;
                    strName = parentListener.trainActivity.getString(R.string.curtain_name_prefix) + " " + CreateSwTrain.modelNames[parentListener.trainActivity.modelIndex];
                } else if (parentListener.trainActivity.deviceTypeIndex == 0) {
                    parentListener.trainActivity.deviceType = 37;
                    CreateSwTrain.deviceNames = null;
                    // deviceNames is static and reloaded here, so the resource array needs at
                    // least 39 entries for index 38.
                    CreateSwTrain.deviceNames = parentListener.trainActivity.getResources().getStringArray(R.array.ENUM_SMART_DEVICE_LIST);
                    parentListener.trainActivity.modelIndex=0;
                    strName =  CreateSwTrain.deviceNames[38];
                } else {
                    return;
                }
                parentListener.trainActivity.deviceTypeView.setText(CreateSwTrain.deviceTypeNames[parentListener.trainActivity.deviceTypeIndex]);
                // Type 37 has no model list, so the model label is cleared; modelNames keeps
                // whichever array was loaded last.
                if (parentListener.trainActivity.deviceType == 37) {
                    parentListener.trainActivity.modelView.setText("");
                } else {
                    parentListener.trainActivity.modelView.setText(CreateSwTrain.modelNames[parentListener.trainActivity.modelIndex]);
                }
                // The proposed name overwrites anything the user typed.
                parentListener.trainActivity.nameInput.setText(strName);
            }
        }
    }

}

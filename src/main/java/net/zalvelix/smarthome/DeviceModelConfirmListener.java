/*
 * On OK in the model dialog, applies the chosen model: it updates the model label and replaces the
 * name with a type prefix plus the model name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 弹框选取开关型号后，更改开关型号和名称 */
class DeviceModelConfirmListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    DeviceModelConfirmListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String strName = "";
        // A selectedIndex below 0 means no row was tapped, and choosing the current model changes
        // nothing, so a name the user typed survives.
        if (parentListener.trainActivity.selectedIndex >= 0) {
            if (parentListener.trainActivity.modelIndex != parentListener.trainActivity.selectedIndex) {
                parentListener.trainActivity.modelIndex = parentListener.trainActivity.selectedIndex;
                parentListener.trainActivity.modelView.setText(CreateSwTrain.modelNames[parentListener.trainActivity.modelIndex]);
                // Only deviceType 7 or 8 gets a new name, e.g. type 7 with model "X" gives the
                // switch prefix, a space and "X"; other types keep the name and get only the new
                // model label.
                if (parentListener.trainActivity.deviceType == 7) {
                    strName = parentListener.trainActivity.getString(R.string.switch_name_prefix) + " " + CreateSwTrain.modelNames[parentListener.trainActivity.modelIndex];
                } else if (parentListener.trainActivity.deviceType == 8) {
                    strName = parentListener.trainActivity.getString(R.string.curtain_name_prefix) + " " + CreateSwTrain.modelNames[parentListener.trainActivity.modelIndex];
                } else {
                    return;
                }
                parentListener.trainActivity.nameInput.setText(strName);
            }
        }

    }

}

/*
 * Handles the back and save buttons of the remote-training screen. Back stops listening and closes
 * the screen. Save checks the name field, then shows either a name-empty notice or a save
 * confirmation whose OK button goes to ApplianceSaveConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

// 由它事件綁訂 2 個按鈕，儲存與返回
class BackOrSaveListener implements View.OnClickListener {
    final IPCSettingTrainAC trainActivity;
    BackOrSaveListener(IPCSettingTrainAC activError) {
        this.trainActivity = activError;
    }
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_back:
            // Unregisters before finishing, the same order the confirmed save path uses.
            trainActivity.unregisterListener();
            trainActivity.finish();
            break;
        case R.id.tv_btn_save:
            // With no current device from ActivityLiveView_v3, the save click is ignored and no
            // dialog appears.
            if (ActivityLiveView_v3.currentDevice2 != null) {
                // An empty name only gets a notice; its OK listener does nothing, so the user
                // stays on the screen to type one.
                if (trainActivity.remoteText.getText().toString().length() == 0) // 名稱為空
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(trainActivity);
                    alert.setMessage(R.string.txt_name_empty);
                    alert.setNeutralButton(trainActivity.getText(R.string.btn_ok), 
                    		new NameEmptyAckListener(this));
                    alert.show();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(trainActivity);
                    dialog.setTitle(trainActivity.getText(R.string.txt_save_appliance_title));
                    dialog.setMessage(R.string.txt_save_appliance);
                    // OK sits in the negative slot and Cancel in the positive one. The attached
                    // listeners, not the slots, decide which one saves.
                    dialog.setNegativeButton(trainActivity.getText(R.string.btn_ok), 
                    		new ApplianceSaveConfirmListener(this)); //儲存後離開
                    dialog.setPositiveButton(R.string.btn_cancel, 
                    		new ApplianceSaveCancelListener(this)); //取消
                    dialog.create().show();
                }
            }
            break;
        }
    }
}

/*
 * Handles the toolbar of IPCSettingTrainDroidSweep. Save opens a confirmation whose OK goes to
 * TrainDroidSweepSaveConfirmListener, and back unregisters the listener and finishes the activity.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class TrainDroidSweepToolbarListener implements View.OnClickListener {
    final IPCSettingTrainDroidSweep activity;
    TrainDroidSweepToolbarListener(IPCSettingTrainDroidSweep activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        switch(view.getId()){

            case R.id.tv_btn_save:
                // Save is ignored while no live-view device is current.
                if(ActivityLiveView_v3.currentDevice2==null)
                    break;
                // An empty name shows a warning and stops; a name of only spaces has a nonzero
                // length and reaches the save dialog.
                if(activity.remoteText.getText().toString().length()==0){
                    builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.txt_name_empty);
                    builder.setNeutralButton(activity.getText(R.string.btn_ok),
                            new TrainDroidSweepEmptyNameDialogListener(this));
                    builder.show();
                    break;
                }
                builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getText(R.string.txt_save_appliance_title));
                builder.setMessage(R.string.txt_save_appliance);
                // OK is on the negative button and cancel on the positive one; each handler
                // matches its label, not its button role.
                builder.setNegativeButton(activity.getText(R.string.btn_ok),
                        new TrainDroidSweepSaveConfirmListener(this));
                builder.setPositiveButton(R.string.btn_cancel,
                        new TrainDroidSweepSaveCancelListener(this));
                builder.create().show();
                break;

            case R.id.btn_back:
                activity.unregisterListener();
                activity.finish();
                break;
        }
    }
}

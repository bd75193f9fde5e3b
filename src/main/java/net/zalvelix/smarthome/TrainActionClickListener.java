/*
 * Handles the action buttons of the AC training edit screen. Back and close unregister the
 * activity's observer and finish. Delete asks for confirmation and passes the edited packet to
 * TrainDeleteConfirmListener. Save starts TrainSaveThread, which finishes the screen after one
 * second; meanwhile the name is updated and the whole packet is sent as request 136 through
 * ActivityLiveView_v3.currentDevice2, and a failed send opens IOS_Dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class TrainActionClickListener implements View.OnClickListener {
    final IPCSettingEditTrainAC editActivity;

    TrainActionClickListener(IPCSettingEditTrainAC activity) {
        this.editActivity = activity;
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.yc_btn_back:
            case R.id.yc_btn_close:
                this.editActivity.unregisterObserver();
                this.editActivity.finish();
                return;
            case R.id.yc_btn_del:
                // Without a device, the delete tap is ignored.
                if (this.editActivity.device != null) {
                    DevicePacket dDevice = this.editActivity.device;
                    StringBuffer sb = new StringBuffer();
                    sb.append(this.editActivity.getText(R.string.tips_del2)).append(" '").append(dDevice.getName()).append("' ?");
                    // As on the ECO screen, the negative button carries the yes label and triggers
                    // deletion.
                    new AlertDialog.Builder(this.editActivity).setTitle(this.editActivity.getText(R.string.tips_del1)).setMessage(sb.toString())
                            .setNegativeButton(this.editActivity.getText(R.string.btn_yes), new TrainDeleteConfirmListener(this, dDevice))
                            .setPositiveButton(this.editActivity.getText(R.string.btn_no), new TrainDeleteCancelListener(this)).show();
                    return;
                }
                return;
            case R.id.yc_btn_save:
                if (this.editActivity.device == null) {
                    return;
                }
                // A blank or whitespace-only name keeps the current name and shows no progress
                // dialog, which is why TrainSaveThread checks the dialog for null before
                // dismissing it.
                if ("".equals(this.editActivity.remoteText.getText().toString().trim())) {
                    this.editActivity.device.setName(this.editActivity.device.getName());
                } else {
                    this.editActivity.progressDialog = ProgressDialog.show(this.editActivity, null,
                            this.editActivity.getString(R.string.settings_saving));
                }
                // The thread starts before the send, so the send and the one-second finish delay
                // run at the same time.
                new TrainSaveThread(this).start();
                // A non-blank name is stored as typed, untrimmed. The whole device packet is then
                // sent as request 136.
                if (!"".equals(this.editActivity.remoteText.getText().toString().trim()))
                    this.editActivity.device.setName(this.editActivity.remoteText.getText().toString());
                // With no live-view device connected nothing is sent, but the save thread still
                // finishes the screen.
                if (this.editActivity.device != null && ActivityLiveView_v3.currentDevice2 != null) {
                    byte[] data = this.editActivity.device.toBytes();
                    // A negative return counts as a failed send.
                    if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, data, data.length) < 0) {
                        intent = new Intent(this.editActivity, IOS_Dialog.class);
                        this.editActivity.startActivity(intent);
                        this.editActivity.unregisterObserver();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}

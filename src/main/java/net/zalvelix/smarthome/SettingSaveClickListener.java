/*
 * Handles the remote settings screen's buttons: back and close unregister the listener and finish,
 * delete asks for confirmation first, and save stores the typed name and sends the whole device
 * entry with command 136 to currentDevice2. Both delete and save close the screen after a fixed
 * one-second wait thread.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class SettingSaveClickListener implements View.OnClickListener {
    final IPCSettingEditTrainTV settingView;

    SettingSaveClickListener(IPCSettingEditTrainTV tv) {
        settingView = tv;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yc_btn_back:
                settingView.unregisterListener();
                settingView.finish();
                break;
            case R.id.yc_btn_close:
                settingView.unregisterListener();
                settingView.finish();
                break;
            case R.id.yc_btn_del:
                if (settingView.device != null) {
                    final DevicePacket ds = settingView.device;
                    StringBuffer sb = new StringBuffer();
                    sb.append(settingView.getText(R.string.tips_del2)).append(" '").append(ds.getName()).append("' ?");
                    // The 'yes' label sits on the negative button, wired to
                    // DeleteConfirmClickListener, and 'no' sits on the positive button.
                    new AlertDialog.Builder(settingView).setTitle(settingView.getText(R.string.tips_del1)).setMessage(sb.toString())
                            .setNegativeButton(settingView.getText(R.string.btn_yes), new DeleteConfirmClickListener(this, ds))
                            .setPositiveButton(settingView.getText(R.string.btn_no), new DeleteCancelClickListener(this)).show();
                }
                break;
            case R.id.yc_btn_save:
                // A name that is blank after trimming leaves the name as it was and shows no
                // progress dialog, which is why SaveWaitThread2 checks for null.
                if ("".equals(settingView.remoteText.getText().toString().trim())) {
                    settingView.device.setName(settingView.device.getName());
                } else {
                    settingView.progressDialog = ProgressDialog.show(settingView, null, settingView.getString(R.string.settings_saving));
                }
                new SaveWaitThread2(this).start();
                if (!"".equals(settingView.remoteText.getText().toString().trim())) {
                    // The untrimmed text is stored, so " Lamp " keeps its spaces.
                    settingView.device.setName(settingView.remoteText.getText().toString());
                }
                if (settingView.device != null && ActivityLiveView_v3.currentDevice2 != null) {
                    byte[] buf = settingView.device.toBytes();
                    // A negative result opens IOS_Dialog; the wait thread still finishes the
                    // screen afterwards.
                    if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, buf, buf.length) < 0) {
                        settingView.startActivity(new Intent(settingView, IOS_Dialog.class));
                        settingView.unregisterListener();
                    }
                }
                break;
        }
    }
}

/*
 * Handles the save, close, back and delete buttons of the IPCSettingEditTrainStereo screen. Save
 * writes the edited name into the screen's device packet, sends the whole packet as command 136
 * over ActivityLiveView_v3.currentDevice2, and relies on StereoSaveFinishThread to finish the
 * screen a second later. Close and back unregister the screen's listener and finish at once.
 * Delete asks for confirmation and hands the chosen packet to StereoDeleteConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class StereoSettingsClickListener implements View.OnClickListener {
    final IPCSettingEditTrainStereo stereo;

    StereoSettingsClickListener(IPCSettingEditTrainStereo stereo) {
        this.stereo = stereo;
    }

    public void onClick(final View v) {
        Intent intent;
        DevicePacket devicePacket;
        switch(v.getId())
        {
        case R.id.yc_btn_save:
            String strName = stereo.remoteText.getText().toString().trim();
            // Blank input such as "   " keeps the current name and shows no progress dialog; "
            // Lamp " shows the dialog and later stores "  Lamp " untrimmed.
            if("".equals(strName)) {
                stereo.device.setName(stereo.device.getName());
            } else {
                stereo.progressDialog = ProgressDialog.show(stereo, null, stereo.getString(R.string.settings_saving));
            }
            // The thread starts whatever the name, so the screen finishes after one second even
            // when the send below fails.
            Thread thread = new StereoSaveFinishThread(this);
            thread.start();

            // A non-blank name is stored as the untrimmed field text.
            if(!"".equals(strName)) {
                stereo.device.setName(stereo.remoteText.getText().toString());
            }

            byte[] payload = null;

            // Without a device or a connection, the edited name is kept only in the local packet
            // and nothing is sent.
            if((stereo.device != null) && (ActivityLiveView_v3.currentDevice2 != null)) {
                payload = stereo.device.toBytes();

                if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, payload, payload.length) < 0) {
                    intent = new Intent(stereo, IOS_Dialog.class);
                    stereo.startActivity(intent);
                    stereo.unregisterListener();
                }
            }
            break;
            
        case R.id.yc_btn_close:
        case R.id.yc_btn_back:
            stereo.unregisterListener();
            stereo.finish();
            break;

        case R.id.yc_btn_del:
            if(stereo.device != null) {
                devicePacket = stereo.device;
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append(stereo.getText(R.string.tips_del2));
                stringbuffer.append(" '");
                stringbuffer.append(devicePacket.getName());
                stringbuffer.append("' ?");

                // The yes label is on the negative button and carries the confirm listener; the no
                // label is on the positive button, whose listener does nothing.
                new android.app.AlertDialog.Builder(stereo)
                .setTitle(stereo.getText(R.string.tips_del1))
                .setMessage(stringbuffer.toString())
                .setNegativeButton(stereo.getText(R.string.btn_yes), new StereoDeleteConfirmListener(this, devicePacket))
                .setPositiveButton(stereo.getText(R.string.btn_no), new StereoDeleteCancelListener(this))
                .show();
            }
            break;
        }
    }

}

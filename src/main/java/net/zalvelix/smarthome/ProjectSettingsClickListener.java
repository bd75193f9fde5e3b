/*
 * Handles the save, close, back and delete buttons of the IPCSettingEditTrainProject screen. Save
 * writes the edited name into the screen's device packet, sends the whole packet as command 136
 * over ActivityLiveView_v3.currentDevice2, and relies on SaveFinishThread2 to finish the screen a
 * second later. Close and back unregister the screen's listener and finish at once. Delete asks
 * for confirmation and hands the chosen packet to DeleteConfirmListener3.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class ProjectSettingsClickListener implements View.OnClickListener {
    final IPCSettingEditTrainProject project;

    ProjectSettingsClickListener(IPCSettingEditTrainProject project) {
        this.project = project;
    }

    public void onClick(final View v) {
        Intent intent;
        DevicePacket devicePacket;
        switch(v.getId())
        {
        case R.id.yc_btn_save:
            String strName = project.remoteText.getText().toString().trim();
            // Blank input such as "   " keeps the current name and shows no progress dialog; "
            // Lamp " shows the dialog and later stores "  Lamp " untrimmed.
            if("".equals(strName)) {
                project.device.setName(project.device.getName());
            } else {
                project.progressDialog = ProgressDialog.show(project, null, project.getString(R.string.settings_saving));
            }
            // The thread starts whatever the name, so the screen finishes after one second even
            // when the send below fails.
            Thread thread = new SaveFinishThread2(this);
            thread.start();

            // A non-blank name is stored as the untrimmed field text.
            if(!"".equals(strName)) {
                project.device.setName(project.remoteText.getText().toString());
            }

            byte[] payload = null;

            // Without a device or a connection, the edited name is kept only in the local packet
            // and nothing is sent.
            if((project.device != null) && (ActivityLiveView_v3.currentDevice2 != null)) {
                payload = project.device.toBytes();

                if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, payload, payload.length) < 0) {
                	intent = new Intent(project, IOS_Dialog.class);
                	project.startActivity(intent);
                	project.unregisterListener();
                }
            }
            break;
            
        case R.id.yc_btn_close:
        case R.id.yc_btn_back:
            project.unregisterListener();
            project.finish();
            break;

        case R.id.yc_btn_del:
            if(project.device != null) {
                devicePacket = project.device;
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append(project.getText(R.string.tips_del2));
                stringbuffer.append(" '");
                stringbuffer.append(devicePacket.getName());
                stringbuffer.append("' ?");

                // The yes label is on the negative button and carries the confirm listener; the no
                // label is on the positive button, whose listener does nothing.
                new android.app.AlertDialog.Builder(project)
                .setTitle(project.getText(R.string.tips_del1))
                .setMessage(stringbuffer.toString())
                .setNegativeButton(project.getText(R.string.btn_yes), new DeleteConfirmListener3(this, devicePacket))
                .setPositiveButton(project.getText(R.string.btn_no), new DeleteCancelListener2(this))
                .show();
            }
            break;
        }
    }

}

/*
 * Dispatches the DVD edit screen's toolbar buttons. Delete asks for confirmation naming the
 * device. Save updates the name, starts a one-second close thread and sends the device's bytes as
 * command 136 to the live-view device. Back and close unregister the observer and finish.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class TrainDvdToolbarClickListener implements View.OnClickListener
{
  final IPCSettingEditTrainDVD screen;

  TrainDvdToolbarClickListener(IPCSettingEditTrainDVD screen)
  {
    this.screen = screen;
  }
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.yc_btn_del:
      if (this.screen.device != null) {
        DevicePacket p = this.screen.device;
        StringBuffer info = new StringBuffer().append(this.screen.getText(R.string.tips_del2)).append(" '").append(p.getName()).append("' ?");

        // Yes is set on the negative slot and No on the positive slot, so their placement follows
        // the platform's layout for those slots.
        AlertDialog delDlg = new AlertDialog.Builder(this.screen).setTitle(this.screen.getText(R.string.tips_del1)).setMessage(info.toString()).setNegativeButton(this.screen.getText(R.string.btn_yes), new TrainDvdDeleteConfirmListener(this, p)).setPositiveButton(this.screen.getText(R.string.btn_no), new TrainDvdDeleteCancelListener(this)).show();

      }

      break;
    case R.id.yc_btn_save:
      String n = this.screen.remoteText.getText().toString().trim();
      // An empty trimmed name shows no progress dialog and keeps the current name; otherwise the
      // name is then set from the untrimmed field.
      if ("".equals(n))
        this.screen.device.setName(this.screen.device.getName());
      else {
        this.screen.progressDialog = ProgressDialog.show(this.screen, null, this.screen.getString(R.string.settings_saving));
      }

      // The close thread starts in both branches, so the screen finishes after a second even when
      // no name was typed.
      new TrainDvdSaveDelayThread(this).start();

      if (!"".equals(n))
        this.screen.device.setName(this.screen.remoteText.getText().toString());
      if ((this.screen.device != null) && (ActivityLiveView_v3.currentDevice2 != null)) {
        byte[] b = this.screen.device.toBytes();
        // A negative return opens IOS_Dialog and unregisters the observer, while the close thread
        // still finishes the screen.
        if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, b, b.length) < 0) {
          this.screen.startActivity(new Intent(this.screen, IOS_Dialog.class));
          this.screen.unregisterObserver();
        }
      }
      break;
    case R.id.yc_btn_back:
    case R.id.yc_btn_close:
      this.screen.unregisterObserver();
      this.screen.finish();
    }
  }
}

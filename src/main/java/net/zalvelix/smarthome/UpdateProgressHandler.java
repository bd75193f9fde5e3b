/*
 * Drives the live view's progress dialog. Each message adds progressValue to the bar. When
 * progressValue equals 100, it closes the bar and shows otherDialog with an update message and an
 * OK button wired to OpenMainOnClickListener. The sentButton and openScopeMsgView fields are
 * replaced on the live view each time this happens.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

class UpdateProgressHandler extends Handler {
  final ActivityLiveView_v3 liveView;

  UpdateProgressHandler(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void handleMessage(final Message message) {
    if (this.liveView.progressValue == 100) {
      this.liveView.progressDialog.dismiss();

      this.liveView.otherDialog = new Dialog(this.liveView, R.style.other_verify_diaog);
      this.liveView.otherDialog.setContentView(R.layout.other_dialog);

      this.liveView.sentButton = ((Button) this.liveView.otherDialog.findViewById(R.id.btn_sent));
      this.liveView.sentButton.setText(this.liveView.getResources().getString(R.string.btn_ok));

      this.liveView.openScopeMsgView = ((TextView) this.liveView.otherDialog.findViewById(R.id.other_open_scope_msg));
      this.liveView.openScopeMsgView.setText(this.liveView.getResources().getString(R.string.FW_update_msg3));

      this.liveView.sentButton.setOnClickListener(new OpenMainOnClickListener(this));
      this.liveView.otherDialog.show();
    } else {
      // incrementProgressBy adds rather than sets: with a progressValue of 30, three messages put
      // the bar at 90. Only the exact value 100 ends the flow.
      this.liveView.progressDialog.incrementProgressBy(this.liveView.progressValue);
    }
  }
}

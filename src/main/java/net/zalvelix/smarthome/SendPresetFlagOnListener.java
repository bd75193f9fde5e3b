/*
 * Sends a KeyUpdate with the live view's pendingKey and counter 1 as command 229, then dismisses
 * otherDialog. The pendingKey must be set, and otherDialog must exist, before the tap.
 */
package net.zalvelix.smarthome;

import android.view.View;

import com.p2p.frame.KeyUpdate;

class SendPresetFlagOnListener implements View.OnClickListener {
  final LiveViewHandler owner;

  SendPresetFlagOnListener(final LiveViewHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    final KeyUpdate keyUpdate = new KeyUpdate();
    keyUpdate.setKey(this.owner.liveView.pendingKey);
    keyUpdate.setCounter(1);

    final byte[] pkg = keyUpdate.toBytes();
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(229, pkg, pkg.length);
    this.owner.liveView.otherDialog.dismiss();
  }
}

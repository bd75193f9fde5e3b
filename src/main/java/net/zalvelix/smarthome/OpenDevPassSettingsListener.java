/*
 * Dialog button handler that opens the IPCSettingDevPass screen from the live view activity; the
 * live view is not finished, so it stays on the back stack underneath.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

class OpenDevPassSettingsListener implements DialogInterface.OnClickListener {
  final LiveViewHandler owner;

  OpenDevPassSettingsListener(final LiveViewHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    final Intent intent = new Intent();
    intent.setClass(this.owner.liveView, IPCSettingDevPass.class);
    this.owner.liveView.startActivity(intent);
  }
}

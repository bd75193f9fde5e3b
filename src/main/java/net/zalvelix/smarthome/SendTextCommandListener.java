/*
 * Builds a SceneInfo from the typed text and the static selectedLockZone and sends it as command
 * 303.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

import com.p2p.frame.SceneInfo;

class SendTextCommandListener implements DialogInterface.OnClickListener {
  final LiveViewHandler owner;
  final EditText input;

  SendTextCommandListener(final LiveViewHandler owner, final EditText input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // getBytes() uses the platform default charset, which is UTF-8 on Android, so non-ASCII text
    // becomes multi-byte.
    final byte[] body = this.input.getText().toString().getBytes();
    final SceneInfo sceneInfo = new SceneInfo();
    // The selectedLockZone must be non-null here; its minimum value becomes startTime.
    sceneInfo.startTime = ActivityLiveView_v3.selectedLockZone.getMinValue();
    sceneInfo.flagA = 0;
    sceneInfo.interval = -1;
    sceneInfo.flagD = 0;
    sceneInfo.setBody(body);

    final byte[] pkg = sceneInfo.toBytes();
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(303, pkg, pkg.length);
  }
}

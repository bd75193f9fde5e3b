/*
 * Backs the Yes button of the delete confirmation. It shows a progress dialog and starts a thread
 * that closes the screen after a second. It then sends command 134, carrying the device serial, to
 * the current live-view device.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.DevicePacket;

import java.util.Arrays;

class TrainDehumDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumToolbarClickListener owner;
  final DevicePacket device;

  TrainDehumDeleteConfirmListener(TrainDehumToolbarClickListener owner, DevicePacket device)
  {
    this.owner = owner;
    this.device = device;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.screen.dialog = ProgressDialog.show(this.owner.screen, null, this.owner.screen.getString(R.string.del_remote_tip));
    // The thread starts before the send, so the screen still closes when currentDevice2 is null
    // and the method returns without setting a result.
    new TrainDehumDeleteDelayThread(this).start();
    if (ActivityLiveView_v3.currentDevice2 == null)
      return;

    // serial copied into a zero-filled 8-byte buffer
    byte[] b = new byte[8];
    Arrays.fill(b, (byte)0);
    byte[] data = ByteUtils.intToBytes(this.device.getSerial());
    // intToBytes output must fit in 8 bytes or arraycopy throws IndexOutOfBoundsException.
    System.arraycopy(data, 0, b, 0, data.length);

    // A negative return opens IOS_Dialog and unregisters the listener, yet the result below is
    // still set.
    if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, b, b.length) < 0) {
      this.owner.screen.startActivity(new Intent(this.owner.screen, IOS_Dialog.class));
      this.owner.screen.unregisterListener();
    }
    Intent intent = new Intent();
    // -1 is Activity.RESULT_OK, sent with an empty Intent.
    this.owner.screen.setResult(-1, intent);
  }
}

/*
 * Runs when the SOS dialog's OK-labelled button is pressed. It sends a 4-byte payload of 1, 1, 1,
 * 0 to the current device with IO control type 247.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Arrays;

class SosConfirmClickListener implements DialogInterface.OnClickListener
{
  final SosDialogClickListener dialog;

  SosConfirmClickListener(SosDialogClickListener dialogClickListener)
  {
    this.dialog = dialogClickListener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
      Log.i("ActivityLiveView_v3", "sosFireOnClickListener");
      byte[] data = new byte[4];
      Arrays.fill(data, (byte)0);
      data[0] = 1;
      data[1] = 1;
      data[2] = 1;
      // currentDevice2 is used without a null check, so a device must be selected.
      ActivityLiveView_v3.currentDevice2.sendIoCtrl(247, data, data.length);
  }
}

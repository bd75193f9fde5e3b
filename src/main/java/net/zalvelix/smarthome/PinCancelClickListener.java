package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Cancel button of the lock PIN dialog; it closes the dialog without sending.
 */
class PinCancelClickListener
  implements DialogInterface.OnClickListener
{
  final DeviceLockClickListener listener;
  
  PinCancelClickListener(DeviceLockClickListener paramDeviceLockClickListener)
  {
    this.listener = paramDeviceLockClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}

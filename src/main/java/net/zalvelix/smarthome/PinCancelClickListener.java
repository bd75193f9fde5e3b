/*
 * Dialog button handler with an empty body; pressing the button only dismisses the PIN dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinCancelClickListener
  implements DialogInterface.OnClickListener
{
  final DeviceLockClickListener listener;
  
  PinCancelClickListener(DeviceLockClickListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Dialog button handler that does nothing on click; its MasterPinClickListener reference is kept
 * but never read.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinDialogNoOpListener
  implements DialogInterface.OnClickListener
{
  final MasterPinClickListener listener;
  
  PinDialogNoOpListener(MasterPinClickListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}

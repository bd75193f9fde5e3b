package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Dialog button that closes the master PIN dialog without sending anything.
 */
class PinDialogNoOpListener
  implements DialogInterface.OnClickListener
{
  final MasterPinClickListener listener;
  
  PinDialogNoOpListener(MasterPinClickListener paramMasterPinClickListener)
  {
    this.listener = paramMasterPinClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * OK button of the unwritable-folder dialog, which only closes it.
 */
class DialogOkNoOpListener
  implements DialogInterface.OnClickListener
{
  final FileSelectClickListener listener;
  
  DialogOkNoOpListener(FileSelectClickListener paramFileSelectClickListener)
  {
    this.listener = paramFileSelectClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}

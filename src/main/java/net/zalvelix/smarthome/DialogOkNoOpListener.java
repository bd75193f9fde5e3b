/*
 * Dialog button handler that does nothing, so a click only dismisses the dialog; the stored
 * listener is never read.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DialogOkNoOpListener
  implements DialogInterface.OnClickListener
{
  final FileSelectClickListener listener;
  
  DialogOkNoOpListener(FileSelectClickListener listener)
  {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}

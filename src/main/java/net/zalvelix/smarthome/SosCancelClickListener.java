/*
 * Listener for the SOS dialog's button labelled with btn_cancel; its onClick is empty, so that
 * choice sends nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SosCancelClickListener implements DialogInterface.OnClickListener
{
  final SosDialogClickListener dialog;

  SosCancelClickListener(SosDialogClickListener dialogClickListener)
  {
    this.dialog = dialogClickListener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
  }
}

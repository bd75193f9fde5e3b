/*
 * Dialog button listener with an empty onClick; it holds the DefenseDelayClickListener passed in
 * but takes no action.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogClickListener3 implements DialogInterface.OnClickListener
{
  final DefenseDelayClickListener host;

  DismissDialogClickListener3(DefenseDelayClickListener host)
  {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
  }
}

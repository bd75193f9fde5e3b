/*
 * Backs the No button of the delete confirmation. Its click does nothing, so the dialog just
 * closes as AlertDialog buttons do.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumToolbarClickListener owner;

  TrainDehumDeleteCancelListener(TrainDehumToolbarClickListener owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

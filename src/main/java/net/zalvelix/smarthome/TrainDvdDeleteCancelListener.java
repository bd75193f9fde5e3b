/*
 * Backs the No button of the delete confirmation. Its click does nothing, so the dialog just
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdToolbarClickListener owner;

  TrainDvdDeleteCancelListener(TrainDvdToolbarClickListener owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

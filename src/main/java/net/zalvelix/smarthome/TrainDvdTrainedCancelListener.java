/*
 * Backs the Cancel button of the trained-button dialog. Its click does nothing, so the dialog
 * simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdTrainedCancelListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdItemClickListener owner;

  TrainDvdTrainedCancelListener(TrainDvdItemClickListener trainDvdItemClickListener)
  {
    this.owner = trainDvdItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

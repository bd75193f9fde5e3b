/*
 * Backs the Cancel button of the untrained-button dialog. Its click does nothing, so no training
 * starts.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdTrainCancelListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdItemClickListener owner;

  TrainDvdTrainCancelListener(TrainDvdItemClickListener trainDvdItemClickListener)
  {
    this.owner = trainDvdItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

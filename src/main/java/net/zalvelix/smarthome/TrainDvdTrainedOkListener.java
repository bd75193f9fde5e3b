/*
 * Backs the OK button of the training-succeeded alert. Its click does nothing, so the alert simply
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdTrainedOkListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdHandler owner;

  TrainDvdTrainedOkListener(TrainDvdHandler trainDvdHandler)
  {
    this.owner = trainDvdHandler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

/*
 * Backs the OK button of the training-failed alert. Its click does nothing, so the alert simply
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdFailedOkListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdHandler owner;

  TrainDvdFailedOkListener(TrainDvdHandler trainDvdHandler)
  {
    this.owner = trainDvdHandler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

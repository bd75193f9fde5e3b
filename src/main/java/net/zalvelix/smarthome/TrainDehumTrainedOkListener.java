/*
 * Backs the OK button of the training-succeeded alert. Its click does nothing, so the alert simply
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumTrainedOkListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumHandler owner;

  TrainDehumTrainedOkListener(TrainDehumHandler trainDehumHandler)
  {
    this.owner = trainDehumHandler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

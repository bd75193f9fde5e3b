/*
 * Backs the OK button of the training-failed alert. Its click does nothing, so the alert simply
 * closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumFailedOkListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumHandler owner;

  TrainDehumFailedOkListener(TrainDehumHandler trainDehumHandler)
  {
    this.owner = trainDehumHandler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

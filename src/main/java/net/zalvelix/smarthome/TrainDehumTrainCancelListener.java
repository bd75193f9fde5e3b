/*
 * Backs the Cancel button of the untrained-button dialog. Its click does nothing, so the dialog
 * closes without starting training.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumTrainCancelListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumItemClickListener owner;

  TrainDehumTrainCancelListener(TrainDehumItemClickListener trainDehumItemClickListener)
  {
    this.owner = trainDehumItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

/*
 * Backs the OK button of the untrained-button dialog. On click it starts training by passing
 * screen.mode to sendDehumCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumTrainListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumItemClickListener owner;

  TrainDehumTrainListener(TrainDehumItemClickListener trainDehumItemClickListener)
  {
    this.owner = trainDehumItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.screen.sendDehumCommand(this.owner.screen.mode);
  }
}

/*
 * Backs the Again button of the trained-button dialog. On click it restarts training by passing
 * screen.mode to sendDehumCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumRetrainListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumItemClickListener owner;

  TrainDehumRetrainListener(TrainDehumItemClickListener trainDehumItemClickListener)
  {
    this.owner = trainDehumItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.screen.sendDehumCommand(this.owner.screen.mode);
  }
}

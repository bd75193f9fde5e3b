/*
 * Backs the Play button of the trained-button dialog. On click it passes the code held in
 * screen.mode to sendTimerCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumPlayListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumItemClickListener owner;

  TrainDehumPlayListener(TrainDehumItemClickListener trainDehumItemClickListener)
  {
    this.owner = trainDehumItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.screen.sendTimerCommand(this.owner.screen.mode);
  }
}

/*
 * Backs the OK button of the untrained-button dialog. On click it starts training by passing
 * pendingCode to sendKeyCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdTrainListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdItemClickListener owner;

  TrainDvdTrainListener(TrainDvdItemClickListener trainDvdItemClickListener)
  {
    this.owner = trainDvdItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.screen.sendKeyCommand(this.owner.screen.pendingCode);
  }
}

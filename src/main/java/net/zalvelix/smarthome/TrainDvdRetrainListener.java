/*
 * Backs the Again button of the trained-button dialog. On click it restarts training by passing
 * pendingCode to sendKeyCommand.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdRetrainListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdItemClickListener owner;

  TrainDvdRetrainListener(TrainDvdItemClickListener trainDvdItemClickListener)
  {
    this.owner = trainDvdItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.screen.sendKeyCommand(this.owner.screen.pendingCode);
  }
}

/*
 * Backs the Cancel button of the untrained-button dialog. Its click does nothing, so no training
 * starts.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDvdPlayListener
  implements DialogInterface.OnClickListener
{
  final TrainDvdItemClickListener owner;

  TrainDvdPlayListener(TrainDvdItemClickListener trainDvdItemClickListener)
  {
    this.owner = trainDvdItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // pendingCode is read at click time, so it holds the code of the most recent button tap.
    this.owner.screen.sendCommandPacket(this.owner.screen.pendingCode);
  }
}

/*
 * Backs the Cancel button of the trained-button dialog. Its click does nothing, so the dialog
 * simply closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDehumPlayCancelListener
  implements DialogInterface.OnClickListener
{
  final TrainDehumItemClickListener owner;

  TrainDehumPlayCancelListener(TrainDehumItemClickListener trainDehumItemClickListener)
  {
    this.owner = trainDehumItemClickListener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

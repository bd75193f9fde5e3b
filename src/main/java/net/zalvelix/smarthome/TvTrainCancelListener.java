/*
 * Handler for the Cancel button of the untrained TV button dialog. It does nothing, and the dialog
 * closes itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainCancelListener implements DialogInterface.OnClickListener {
   final TvTrainClickListener owner;

   TvTrainCancelListener(TvTrainClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Handler for the OK button of the TV training failure message. It does nothing beyond the dialog
 * closing itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainFailOkListener implements DialogInterface.OnClickListener {
   final TvTrainHandler owner;

   TvTrainFailOkListener(TvTrainHandler owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

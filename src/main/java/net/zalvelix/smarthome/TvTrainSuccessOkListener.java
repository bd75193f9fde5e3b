/*
 * Handler for the OK button of the TV training success message. It does nothing, and the dialog
 * closes itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainSuccessOkListener implements DialogInterface.OnClickListener {
   final TvTrainHandler owner;

   TvTrainSuccessOkListener(TvTrainHandler owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Handler for the Cancel button of the trained TV button dialog. It does nothing beyond letting
 * the dialog close itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainDialogCancelListener implements DialogInterface.OnClickListener {
   final TvTrainClickListener owner;

   TvTrainDialogCancelListener(TvTrainClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

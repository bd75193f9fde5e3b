/*
 * Handler for the Cancel button of the untrained-button dialog. It does nothing beyond letting the
 * dialog close itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainDialogCancelListener implements DialogInterface.OnClickListener {
   final TrainStereoClickListener owner;

   TrainDialogCancelListener(TrainStereoClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

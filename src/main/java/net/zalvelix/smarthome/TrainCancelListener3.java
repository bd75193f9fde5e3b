/*
 * Handler for the Cancel button of the trained-button dialog. It does nothing, and the dialog
 * closes itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelListener3 implements DialogInterface.OnClickListener {
   final TrainStereoClickListener owner;

   TrainCancelListener3(TrainStereoClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Cancel handler for the untrained-button dialog; its empty onClick just lets the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SteTrainCancelListener implements DialogInterface.OnClickListener {
   final SteButtonClickListener owner;

   SteTrainCancelListener(SteButtonClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}

/*
 * Cancel handler for the untrained-button dialog; its empty onClick just lets the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DehumTrainCancelListener implements DialogInterface.OnClickListener {
   final DehumButtonClickListener owner;

   DehumTrainCancelListener(DehumButtonClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}

/*
 * Cancel handler for the untrained-button dialog; its empty onClick just lets the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefaultTrainCancelListener implements DialogInterface.OnClickListener {
   final DefaultButtonClickListener owner;

   DefaultTrainCancelListener(DefaultButtonClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}

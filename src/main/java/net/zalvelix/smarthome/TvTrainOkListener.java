/*
 * Handler for the OK button in the untrained TV button dialog. It sends the stored key code
 * through sendIrKey to train that button.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainOkListener implements DialogInterface.OnClickListener {
   final TvTrainClickListener owner;

   TvTrainOkListener(TvTrainClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.tv.sendIrKey(this.owner.tv.spareInt);
   }
}

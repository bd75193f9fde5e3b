/*
 * Handler for the Again button in the TV trained-button dialog. It resends the stored key code
 * through sendIrKey, which is the same call the OK button makes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainAgainListener implements DialogInterface.OnClickListener {
   final TvTrainClickListener owner;

   TvTrainAgainListener(TvTrainClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.tv.sendIrKey(this.owner.tv.spareInt);
   }
}

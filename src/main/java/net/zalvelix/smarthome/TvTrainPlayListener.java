/*
 * Handler for the Play button in the trained TV button dialog. It sends the stored code through
 * sendLearnCode, not through sendIrKey.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainPlayListener implements DialogInterface.OnClickListener {
   final TvTrainClickListener owner;

   TvTrainPlayListener(TvTrainClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.tv.sendLearnCode(this.owner.tv.spareInt);
   }
}

/*
 * Handler for the OK button of the save-appliance confirmation. It sends the entered remote text
 * first, then unregisters the screen's listener and closes the screen.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SaveConfirmListener2 implements DialogInterface.OnClickListener {
   final TvClickListener owner;

   SaveConfirmListener2(TvClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.tv.sendRemoteText();
      this.owner.tv.unregisterListener();
      this.owner.tv.finish();
   }
}

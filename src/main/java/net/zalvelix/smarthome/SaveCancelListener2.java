/*
 * Handler for the Cancel button of the save-appliance confirmation. It leaves the screen open and
 * unchanged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SaveCancelListener2 implements DialogInterface.OnClickListener {
   final TvClickListener owner;

   SaveCancelListener2(TvClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

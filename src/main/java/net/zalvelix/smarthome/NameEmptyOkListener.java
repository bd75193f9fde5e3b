/*
 * Handler for the OK button of the empty-name notice. It does nothing, and the dialog closes
 * itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NameEmptyOkListener implements DialogInterface.OnClickListener {
   final TvClickListener owner;

   NameEmptyOkListener(TvClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Handler for the No button of the delete confirmation. It does nothing, and the dialog closes
 * itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteCancelListener4 implements DialogInterface.OnClickListener {
   final VoiceEditClickListener owner;

   DeleteCancelListener4(VoiceEditClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Dialog button handler with an empty onClick; pressing its button only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RecordListNoOpListener implements DialogInterface.OnClickListener {
   final RecordListClickListener3 owner;

   RecordListNoOpListener(RecordListClickListener3 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}

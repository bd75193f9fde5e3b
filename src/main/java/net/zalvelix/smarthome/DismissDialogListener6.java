/*
 * Dialog button handler that closes its dialog by calling dismiss on the DialogInterface it
 * receives, whichever button was pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissDialogListener6 implements DialogInterface.OnClickListener {
   final ActivityLiveView_v3 activity;

   DismissDialogListener6(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

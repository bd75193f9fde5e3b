/*
 * Handler for the Yes button of the delete confirmation. It shows a progress dialog and starts the
 * thread that deletes the device.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DeleteConfirmListener5 implements DialogInterface.OnClickListener {
   final VoiceEditClickListener owner;

   DeleteConfirmListener5(VoiceEditClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Stored on the edit screen before the thread starts, because that thread dismisses it when
      // it finishes.
      this.owner.edit.progressDialog = ProgressDialog.show(this.owner.edit, (CharSequence)null, this.owner.edit.getString(R.string.device_deleting));
      (new DeleteDeviceThread2(this)).start();
   }
}

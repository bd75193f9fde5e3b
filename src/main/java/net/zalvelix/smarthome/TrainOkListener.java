/*
 * Handler for the OK button in the untrained-button dialog. It sends the stored button code
 * through sendControlCommand to start training that button.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainOkListener implements DialogInterface.OnClickListener {
   final TrainStereoClickListener owner;

   TrainOkListener(TrainStereoClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.stereo.sendControlCommand(this.owner.stereo.lastCode);
   }
}

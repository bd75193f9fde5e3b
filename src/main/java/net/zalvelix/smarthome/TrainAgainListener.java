/*
 * Handler for the Again button in the trained-button dialog. It resends the stored button code
 * through sendControlCommand, which is the same call an untrained button's OK makes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainAgainListener implements DialogInterface.OnClickListener {
   final TrainStereoClickListener owner;

   TrainAgainListener(TrainStereoClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.stereo.sendControlCommand(this.owner.stereo.lastCode);
   }
}

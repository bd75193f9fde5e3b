/*
 * Handler for the Play button in the trained-button dialog. It sends the stored button code
 * through sendPayloadCommand, unlike the Again and OK buttons.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainPlayListener implements DialogInterface.OnClickListener {
   final TrainStereoClickListener owner;

   TrainPlayListener(TrainStereoClickListener owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.stereo.sendPayloadCommand(this.owner.stereo.lastCode);
   }
}

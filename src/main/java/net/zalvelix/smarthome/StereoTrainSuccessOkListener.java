/*
 * Handler for the OK button of the stereo training success message. It does nothing beyond the
 * dialog closing itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoTrainSuccessOkListener implements DialogInterface.OnClickListener {
   final TrainStereoHandler owner;

   StereoTrainSuccessOkListener(TrainStereoHandler owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

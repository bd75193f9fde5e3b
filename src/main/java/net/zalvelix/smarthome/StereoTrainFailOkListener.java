/*
 * Handler for the OK button of the stereo training failure message. It does nothing beyond the
 * dialog closing itself.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StereoTrainFailOkListener implements DialogInterface.OnClickListener {
   final TrainStereoHandler owner;

   StereoTrainFailOkListener(TrainStereoHandler owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {}
}

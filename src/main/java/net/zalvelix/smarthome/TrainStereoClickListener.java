/*
 * Handles taps on the stereo remote buttons. Each tap maps the view id to a code, stores it in
 * lastCode, and looks up the matching record in device.records. It then offers a dialog whose
 * buttons act on lastCode. A record's kind is set to 1 by TrainStereoHandler after a successful
 * training, and that value decides which dialog appears. The listeners in the dialog read lastCode
 * back, so it must be set before the dialog is shown.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class TrainStereoClickListener implements View.OnClickListener {
   final IPCSettingTrainStereo stereo;

   TrainStereoClickListener(IPCSettingTrainStereo stereo) {
      this.stereo = stereo;
   }

   public void onClick(View view) {
      // Nothing happens without a device, a current live-view device or a loaded record list.
      // Records stay null until a 119 message fills them.
      if(this.stereo.device == null || ActivityLiveView_v3.currentDevice2 == null || this.stereo.device.records == null) return;
      Integer tag = (Integer)view.getTag();
      view.playSoundEffect(SoundEffectConstants.CLICK);
      ((Vibrator)this.stereo.getApplication().getSystemService("vibrator")).vibrate(150L);
      // This is cleared first so that a button without a record can't reuse the previous button's
      // match.
      this.stereo.deviceInfo = null;
      this.stereo.lastCode = this.stereo.mapButtonToCode(view.getId());
      Iterator iterator = this.stereo.device.records.iterator();

      while(iterator.hasNext()) {
         ExtraInfo info = (ExtraInfo)iterator.next();
         // Only the first record whose total equals the code is taken.
         if(info.total == this.stereo.lastCode) {
            this.stereo.deviceInfo = info;
            break;
         }
      }

      // A code with no record shows no dialog at all, though the click sound and vibration have
      // already played.
      if(this.stereo.deviceInfo != null) {
         // A trained button offers Play, Again and Cancel. An untrained button offers only OK to
         // train it, plus Cancel.
         if(this.stereo.deviceInfo.kind == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.stereo);
            builder.setTitle(this.stereo.getText(R.string.txt_train_button_title));
            builder.setMessage(R.string.txt_train_button_trained);
            builder.setNegativeButton(this.stereo.getText(R.string.txt_train_button_play), new TrainPlayListener(this));
            builder.setNeutralButton(this.stereo.getText(R.string.txt_train_button_again), new TrainAgainListener(this));
            builder.setPositiveButton(R.string.btn_cancel, new TrainCancelListener3(this));
            builder.create().show();
         } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.stereo);
            builder.setTitle(this.stereo.getText(R.string.txt_train_button_title));
            builder.setMessage(R.string.txt_train_button);
            builder.setNegativeButton(this.stereo.getText(R.string.btn_ok), new TrainOkListener(this));
            builder.setPositiveButton(R.string.btn_cancel, new TrainDialogCancelListener(this));
            builder.create().show();
         }
      }

   }
}

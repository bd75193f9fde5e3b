/*
 * Handles taps on the TV remote buttons. Each tap maps the view id through keyCodeForButton into
 * spareInt and finds the first record in device.records whose total matches. That record goes into
 * connection, and its kind decides which training dialog opens. The dialog listeners read spareInt
 * back, so it must be set before the dialog is shown. Records are filled by TvTrainHandler when it
 * gets message 119, and that handler sets kind to 1 once training succeeds.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class TvTrainClickListener implements View.OnClickListener {
   final IPCSettingTrainTV tv;

   TvTrainClickListener(IPCSettingTrainTV tv) {
      this.tv = tv;
   }

   public void onClick(View view) {
      // The tap is ignored until a device, a live-view connection and a parsed record list all
      // exist.
      if(this.tv.device == null || ActivityLiveView_v3.currentDevice2 == null || this.tv.device.records == null) return;
      Integer tag = (Integer)view.getTag();
      view.playSoundEffect(SoundEffectConstants.CLICK);
      ((Vibrator)this.tv.getApplication().getSystemService("vibrator")).vibrate(150L);
      // Reset before the search so that a code without a record can't pick up the previous match.
      this.tv.connection = null;
      this.tv.spareInt = this.tv.keyCodeForButton(view.getId());
      Iterator iterator = this.tv.device.records.iterator();

      while(iterator.hasNext()) {
         ExtraInfo info = (ExtraInfo)iterator.next();
         if(info.total == this.tv.spareInt) {
            this.tv.connection = info;
            break;
         }
      }

      // When no record matches, no dialog opens, though feedback has already played.
      if(this.tv.connection != null) {
         // Trained buttons get Play, Again and Cancel. Untrained buttons get OK, which sends the
         // key to train it, and Cancel.
         if(this.tv.connection.kind == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.tv);
            builder.setTitle(this.tv.getText(R.string.txt_train_button_title));
            builder.setMessage(R.string.txt_train_button_trained);
            builder.setNegativeButton(this.tv.getText(R.string.txt_train_button_play), new TvTrainPlayListener(this));
            builder.setNeutralButton(this.tv.getText(R.string.txt_train_button_again), new TvTrainAgainListener(this));
            builder.setPositiveButton(R.string.btn_cancel, new TvTrainDialogCancelListener(this));
            builder.create().show();
         } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.tv);
            builder.setTitle(this.tv.getText(R.string.txt_train_button_title));
            builder.setMessage(R.string.txt_train_button);
            builder.setNegativeButton(this.tv.getText(R.string.btn_ok), new TvTrainOkListener(this));
            builder.setPositiveButton(R.string.btn_cancel, new TvTrainCancelListener(this));
            builder.create().show();
         }
      }

   }
}

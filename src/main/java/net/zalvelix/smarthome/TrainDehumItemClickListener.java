/*
 * Handles a tap on a learnable button. It looks up the device record whose total equals the
 * button's command code, kept in screen.mode, and shows a dialog for that record. A record of kind
 * 1 gets play, retrain and cancel buttons; any other kind gets train and cancel. Play calls
 * sendTimerCommand, while train and retrain call sendDehumCommand, each with screen.mode.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class TrainDehumItemClickListener implements View.OnClickListener
{
  final IPCSettingEditTrainDehum screen;

  TrainDehumItemClickListener(IPCSettingEditTrainDehum screen)
  {
    this.screen = screen;
  }

  public void onClick(View v)
  {
    // Until both devices exist and records are loaded, a tap does nothing, not even the click
    // sound.
    if ((this.screen.remoteDevice == null) || (ActivityLiveView_v3.currentDevice2 == null)) {
      return;
    }

    if (this.screen.remoteDevice.records == null) return;

    Integer n = (Integer)v.getTag();
    v.playSoundEffect(SoundEffectConstants.CLICK);
    Vibrator vibe = (Vibrator)this.screen.getApplication().getSystemService("vibrator");

    vibe.vibrate(150L);

    // extra holds the matched record; it is reset first so an earlier tap's record never
    // survives a miss. The first match wins.
    this.screen.extra = null;
    // mode is written even when no record matches, and the dialog listeners read it only at their
    // own click time.
    this.screen.mode = this.screen.commandForId(v.getId());

    for (ExtraInfo record : this.screen.remoteDevice.records) {
      if (record.total == this.screen.mode) {
        this.screen.extra = record;
        break;
      }

    }

    // With no matching record, the tap ends after the sound and vibration, and no dialog appears.
    if (this.screen.extra == null) return;

    AlertDialog.Builder b;
    if (this.screen.extra.kind == 1)
    {
      b = new AlertDialog.Builder(this.screen);
      b.setTitle(this.screen.getText(R.string.txt_train_button_title));
      b.setMessage(R.string.txt_train_button_trained);
      b.setNegativeButton(this.screen.getText(R.string.txt_train_button_play), new TrainDehumPlayListener(this));

      b.setNeutralButton(this.screen.getText(R.string.txt_train_button_again), new TrainDehumRetrainListener(this));

      b.setPositiveButton(R.string.btn_cancel, new TrainDehumPlayCancelListener(this));
      b.create().show();
    }
    else
    {
      b = new AlertDialog.Builder(this.screen);

      b.setTitle(this.screen.getText(R.string.txt_train_button_title));

      b.setMessage(R.string.txt_train_button);

      b.setNegativeButton(this.screen.getText(R.string.btn_ok), new TrainDehumTrainListener(this));

      b.setPositiveButton(R.string.btn_cancel, new TrainDehumTrainCancelListener(this));

      b.create().show();
    }
  }
}

/*
 * Handles a tap on a learnable DVD button. It finds the record whose total equals the button's key
 * code, kept in pendingCode, and shows a dialog for it. A kind-1 record offers play
 * (sendCommandPacket), retrain (sendKeyCommand) and cancel. Any other record offers train
 * (sendKeyCommand) and cancel.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

class TrainDvdItemClickListener implements View.OnClickListener
{
  final IPCSettingEditTrainDVD screen;

  TrainDvdItemClickListener(IPCSettingEditTrainDVD screen)
  {
    this.screen = screen;
  }

  public void onClick(View v)
  {
    // Until both devices exist and records are loaded, a tap does nothing, not even the click
    // sound.
    if ((screen.device == null) || (ActivityLiveView_v3.currentDevice2 == null)) {
      return;
    }

    if (screen.device.records == null) return;

    Integer n = (Integer)v.getTag();
    v.playSoundEffect(SoundEffectConstants.CLICK);
    Vibrator vibe = (Vibrator)screen.getApplication().getSystemService("vibrator");

    vibe.vibrate(150L);

    // deviceConfig is cleared first so a record from an earlier tap never survives a miss, and the
    // first match wins.
    screen.deviceConfig = null;
    screen.pendingCode = screen.mapButtonToKeyCode(v.getId());

    for (ExtraInfo record : screen.device.records) {
      if (record.total == screen.pendingCode) {
        screen.deviceConfig = record;
        break;
      }
    }

    // With no matching record, no dialog appears, though pendingCode stays updated.
    if (screen.deviceConfig == null) return;

    AlertDialog.Builder b;
    if (screen.deviceConfig.kind == 1)
    {
      b = new AlertDialog.Builder(screen);
      b.setTitle(screen.getText(R.string.txt_train_button_title));
      b.setMessage(R.string.txt_train_button_trained);
      b.setNegativeButton(screen.getText(R.string.txt_train_button_play), new TrainDvdPlayListener(this));

      b.setNeutralButton(screen.getText(R.string.txt_train_button_again), new TrainDvdRetrainListener(this));

      b.setPositiveButton(R.string.btn_cancel, new TrainDvdTrainedCancelListener(this));
      b.create().show();
    }
    else
    {
      b = new AlertDialog.Builder(screen);

      b.setTitle(screen.getText(R.string.txt_train_button_title));

      b.setMessage(R.string.txt_train_button);

      b.setNegativeButton(screen.getText(R.string.btn_ok), new TrainDvdTrainListener(this));

      b.setPositiveButton(R.string.btn_cancel, new TrainDvdTrainCancelListener(this));

      b.create().show();
    }
  }
}

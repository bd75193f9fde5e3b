/*
 * Handles a tap on a sweeper training button. After a click sound and a vibration, it maps the
 * view id to a command through commandForId, stores that command in the owner's mode, and looks
 * for the record whose total matches. A record with kind 1 gets a dialog offering play, retrain or
 * cancel; any other kind gets a dialog to start training. The listeners attached to those dialogs
 * read the owner's mode when pressed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class DroidSweepTrainClickListener implements View.OnClickListener
{
    final  IPCSettingEditTrainDroidSweep owner;
    
    DroidSweepTrainClickListener(IPCSettingEditTrainDroidSweep sweep)
    {
        super();
        this.owner = sweep;
    }
    
    public void onClick(android.view.View view)
    {
        // Without a device, a camera connection or a record list, the tap is ignored, with no
        // sound or vibration.
        if (owner.remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null && owner.remoteDevice.records != null)
        {
            Integer tag = (Integer) view.getTag();
            // The vibration below lasts 150 ms.
            view.playSoundEffect(SoundEffectConstants.CLICK);
            ((Vibrator)owner.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150L);
            // extra is reset first so that a record from an earlier tap is not kept when nothing
            // matches this time.
            owner.extra = null;
            owner.mode = owner.commandForId(view.getId());

            Iterator iterator = owner.remoteDevice.records.iterator();
            while (iterator.hasNext())
            {
                ExtraInfo record = (ExtraInfo) iterator.next();
                // Only the first record whose total equals mode is used.
                if (record.total == owner.mode)
                {
                    owner.extra = record;
                    break;
                }
            }
            // No matching record means no dialog at all, for example when commandForId returns a
            // value found in no record's total.
            if (owner.extra != null)
            {
                // kind 1 is set by DroidSweepHandler after a successful reply naming this record's
                // total.
                if (owner.extra.kind == 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setTitle(owner.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button_trained);
                    builder.setNegativeButton(owner.getText(R.string.txt_train_button_play), new DroidSweepPlayListener(this));
                    builder.setNeutralButton(owner.getText(R.string.txt_train_button_again), new DroidSweepRetrainListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new DroidSweepTrainCancelListener(this));
                    builder.create().show();
                    return;
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setTitle(owner.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button);
                    builder.setNegativeButton(owner.getText(R.string.btn_ok), new DroidSweepTrainOkListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new DroidSweepTrainDialogCancelListener(this));
                    builder.create().show();
                }
            }
        }
    }
}

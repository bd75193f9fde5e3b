/*
 * Handles a tap on a fan training button. After a click sound and a vibration, it stores
 * commandForId of the view id in the owner's mode and finds the first record whose total equals
 * it. A record with kind 1 gets a play, retrain or cancel dialog; any other kind gets a dialog to
 * start training. The attached listeners use the owner's mode at the moment they are pressed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class FanTrainClickListener implements View.OnClickListener
{
    final IPCSettingEditTrainFan owner;
    
    FanTrainClickListener(IPCSettingEditTrainFan fan)
    {
        super();
        this.owner = fan;
    }
    
    public void onClick(android.view.View view)
    {
        // If the device, the camera connection or the record list is missing, the tap does nothing
        // at all, not even the sound.
        if (this.owner.remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null && this.owner.remoteDevice.records != null)
        {
            Integer tag = (Integer) view.getTag();
            // The vibration below lasts 150 ms.
            view.playSoundEffect(SoundEffectConstants.CLICK);
            ((Vibrator)this.owner.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150L);
            // extra is cleared first so that a record from an earlier tap is never kept when
            // nothing matches now.
            this.owner.extra = null;
            this.owner.mode = this.owner.commandForId(view.getId());

            Iterator iterator = this.owner.remoteDevice.records.iterator();
            while (iterator.hasNext())
            {
                ExtraInfo record = (ExtraInfo) iterator.next();
                if (record.total == this.owner.mode)
                {
                    this.owner.extra = record;
                    break;
                }
            }
            // No matching record means no dialog, for example when commandForId returns a value no
            // record's total carries.
            if (this.owner.extra != null)
            {
                // kind 1 comes from FanHandler after a successful reply naming this record's
                // total.
                if (this.owner.extra.kind == 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setTitle(this.owner.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button_trained);
                    builder.setNegativeButton(this.owner.getText(R.string.txt_train_button_play), new FanPlayListener(this));
                    builder.setNeutralButton(this.owner.getText(R.string.txt_train_button_again), new FanRetrainListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new FanTrainCancelListener(this));

                    builder.create().show();
                    return;
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
                    builder.setTitle(this.owner.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button);
                    builder.setNegativeButton(this.owner.getText(R.string.btn_ok), new FanTrainOkListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new FanTrainDialogCancelListener(this));
                    builder.create().show();
                }
            }
        }
    }
}

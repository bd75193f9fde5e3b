/*
 * Turns taps on the air-conditioner remote buttons into a two-byte code and a two-byte command and
 * sends both through the activity's device connection with sectionRfid. The activity's
 * pendingCount chooses the code pair, and the tapped view's id chooses the command. Ids outside
 * the switch send nothing. After a send, a pendingCount of exactly 1 also restarts the activity's
 * shared timer with an AcDismissTask and opens the learning dialog, so this listener reads and
 * replaces state that lives on ActACControl.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Timer;

class AcRemoteListener implements View.OnClickListener {
    final ActACControl control;

    AcRemoteListener(ActACControl app) {
        this.control = app;
    }

    @Override
    public void onClick(View v) {
        byte[] code = {0, 0};
        boolean handled = false;

        // The code pair depends only on pendingCount: 0 gives {8, -9}, and any other value,
        // including 1 and higher, gives {112, 73}.
        if (this.control.pendingCount == 0) {
            code[0] = 8;
            code[1] = -9;
        } else {
            code[0] = 112;
            code[1] = 73;
        }
        // Stays {0, 0} when no case matches, but handled then stays false, so this default is
        // never sent.
        byte[] command = {0, 0};
        switch (v.getId()) {
            // On and off differ only in the first byte, 73 versus 89, and share second byte 1.
            case R.id.acOn: {
                Log.v("AC", "On");
                handled = true;
                command[0] = 73;
                command[1] = 1;
                break;
            }
            case R.id.acOff: {
                Log.v("AC", "Off");
                handled = true;
                command[0] = 89;
                command[1] = 1;
                break;
            }

            // The first two function buttons share first byte -106 with the temperature buttons
            // but take second bytes 9 and 10, which sit above the temperatures' 1 to 8. The other
            // two function buttons use 73 with 4 and 5.
            case R.id.acFunc1: {
                Log.v("AC", "冷氣");
                handled = true;
                command[0] = -106;
                command[1] = 9;
                break;
            }
            case R.id.acFunc2: {
                Log.v("AC", "暖氣");
                handled = true;
                command[0] = -106;
                command[1] = 10;
                break;
            }
            case R.id.acFunc3: {
                Log.v("AC", "除溼");
                handled = true;
                command[0] = 73;
                command[1] = 4;
                break;
            }
            case R.id.acFunc4: {
                Log.v("AC", "送風");
                handled = true;
                command[0] = 73;
                command[1] = 5;
                break;
            }
            // The second bytes are not in button order: acSpeed3 sends 12, acSpeed1 sends 13,
            // acSpeed2 sends 14 and acSpeed4 sends 15.
            case R.id.acSpeed1: {
                Log.v("AC", "acSpeed1");
                handled = true;
                command[0] = 73;
                command[1] = 13;
                break;
            }
            case R.id.acSpeed2: {
                Log.v("AC", "acSpeed2");
                handled = true;
                command[0] = 73;
                command[1] = 14;
                break;
            }
            case R.id.acSpeed3: {
                Log.v("AC", "acSpeed3");
                handled = true;
                command[0] = 73;
                command[1] = 12;
                break;
            }
            case R.id.acSpeed4: {
                Log.v("AC", "acSpeed4");
                handled = true;
                command[0] = 73;
                command[1] = 15;
                break;
            }
            // Auto on and auto off use first byte 73 with second bytes 8 and 9.
            case R.id.acAutoOn: {
                Log.v("AC", "acAuto ON");
                handled = true;
                command[0] = 73;
                command[1] = 8;
                break;
            }
            case R.id.acAutoOff: {
                Log.v("AC", "acAuto OFF");
                handled = true;
                command[0] = 73;
                command[1] = 9;
                break;
            }
            // Temperature buttons map linearly, with the second byte equal to the temperature
            // minus 20, so ac21 sends {-106, 1} and ac28 sends {-106, 8}.
            case R.id.ac21: {
                Log.v("AC", "Temp 21");
                handled = true;
                command[0] = -106;
                command[1] = 1;
                break;
            }
            case R.id.ac22: {
                Log.v("AC", "Temp 22");
                handled = true;
                command[0] = -106;
                command[1] = 2;
                break;
            }
            case R.id.ac23: {
                Log.v("AC", "Temp 23");
                handled = true;
                command[0] = -106;
                command[1] = 3;
                break;
            }
            case R.id.ac24: {
                Log.v("AC", "Temp 24");
                handled = true;
                command[0] = -106;
                command[1] = 4;
                break;
            }
            case R.id.ac25: {
                Log.v("AC", "Temp 25");
                handled = true;
                command[0] = -106;
                command[1] = 5;
                break;
            }
            case R.id.ac26: {
                Log.v("AC", "Temp 26");
                handled = true;
                command[0] = -106;
                command[1] = 6;
                break;
            }
            case R.id.ac27: {
                Log.v("AC", "Temp 27");
                handled = true;
                command[0] = -106;
                command[1] = 7;
                break;
            }
            case R.id.ac28: {
                Log.v("AC", "Temp 28");
                handled = true;
                command[0] = -106;
                command[1] = 8;
                break;
            }
        }

        // The click sound and a 250 ms vibration are produced before the send is attempted, so the
        // feedback does not depend on how the send turns out.
        if (handled == true) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
            Vibrator vibrator = (Vibrator) this.control.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(250);

            this.control.device.sendLogin(this.control.sectionRfid, code, command);

            // Only a pendingCount of 1 starts the wait. Any previous timer is cancelled first, so
            // just one daemon timer is live. The task first runs 14800 ms after this tap and then
            // every 10000 ms until the timer is cancelled.
            if (this.control.pendingCount == 1) {
                if (this.control.timer != null) {
                    this.control.timer.cancel();
                }
                this.control.timer = new Timer(true);
                this.control.timer.schedule(new AcDismissTask(this.control), 14800L, 10000L);
                this.control.showLearningDialog();
            }
        }
    }
}

/*
 * Turns taps on the TV and set-top-box remote buttons into a two-byte code and a two-byte command,
 * sent with deviceId through the activity's deviceConnection. The activity's mode chooses the code
 * pair, and the view id chooses the command; unknown ids send nothing. In mode 1, a send also
 * restarts the shared timer with a StbTimeoutTask and shows the wait dialog, which that task or
 * StbCancelListener later closes.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Timer;

class TvRemoteListener implements View.OnClickListener {
    final ActSTBControl control;

    TvRemoteListener(ActSTBControl app) {
        this.control = app;
    }

    @Override
    public void onClick(View v) {
        byte[] code = {0, 0};
        boolean handled = false;

        // Mode 0 gives {12, -13}, and every other mode, not only 1, gives {48, 73}.
        if (control.mode == 0) {
            code[0] = 12;
            code[1] = -13;
        } else {
            code[0] = 48;
            code[1] = 73;
        }
        // Stays {0, 0} for unlisted ids, but handled is then false, so nothing is sent.
        byte[] command = {0, 0};
        switch (v.getId()) {
            // Menu and option use first byte 73 with 3 and 5, filling the gaps around enter 2 and
            // back 4 below.
            case R.id.tvMenu: {
                Log.v("STB", "tvMenu");
                handled = true;
                command[0] = 73;
                command[1] = 3;
                break;
            }
            case R.id.tvOption: {
                Log.v("STB", "tvOption");
                handled = true;
                command[0] = 73;
                command[1] = 5;
                break;
            }

            // The arrow keys use 73 with consecutive second bytes: up 6, down 7, left 8, right 9.
            case R.id.tvUp: {
                Log.v("TV", "tvUp");
                handled = true;
                command[0] = 73;
                command[1] = 6;
                break;
            }
            case R.id.tvDown: {
                Log.v("TV", "tvDown");
                handled = true;
                command[0] = 73;
                command[1] = 7;
                break;
            }
            case R.id.tvLeft: {
                Log.v("TV", "tvLeft");
                handled = true;
                command[0] = 73;
                command[1] = 8;
                break;
            }
            case R.id.tvRight: {
                Log.v("TV", "tvRight");
                handled = true;
                command[0] = 73;
                command[1] = 9;
                break;
            }
            case R.id.tvEnter: {
                Log.v("TV", "tvEnter");
                handled = true;
                command[0] = 73;
                command[1] = 2;
                break;
            }
            case R.id.tvBack: {
                Log.v("TV", "tvBack");
                handled = true;
                command[0] = 73;
                command[1] = 4;
                break;
            }


            // Power on uses 73 with 1, while power off, mute and input share first byte 89 with 4,
            // 2 and 3.
            case R.id.tvPowerOn: {
                Log.v("TV", "Power On");
                handled = true;
                command[0] = 73;
                command[1] = 1;
                break;
            }
            case R.id.tvPowerOff: {
                Log.v("TV", "Power Off");
                handled = true;
                command[0] = 89;
                command[1] = 4;
                break;
            }
            case R.id.tvMute: {
                Log.v("TV", "Mute");
                handled = true;
                command[0] = 89;
                command[1] = 2;
                break;
            }
            case R.id.tvInput: {
                Log.v("TV", "tvInput");
                handled = true;
                command[0] = 89;
                command[1] = 3;
                break;
            }

            // Volume and channel keys continue the 73 series: volume up 12, volume down 13,
            // channel up 14, channel down 15.
            case R.id.tvVolUp: {
                Log.v("TV", "tvVolUp");
                handled = true;
                command[0] = 73;
                command[1] = 12;
                break;
            }
            case R.id.tvVolDown: {
                Log.v("TV", "tvVolDown");
                handled = true;
                command[0] = 73;
                command[1] = 13;
                break;
            }
            case R.id.tvChUp: {
                Log.v("TV", "tvChUp");
                handled = true;
                command[0] = 73;
                command[1] = 14;
                break;
            }
            case R.id.tvChDown: {
                Log.v("TV", "tvChDown");
                handled = true;
                command[0] = 73;
                command[1] = 15;
                break;
            }


            // Digits 1 to 9 send {-106, n}, and digit 0 is sent as 10, after 9, not as 0.
            case R.id.tv1: {
                Log.v("TV", "1");
                handled = true;
                command[0] = -106;
                command[1] = 1;
                break;
            }
            case R.id.tv2: {
                Log.v("TV", "2");
                handled = true;
                command[0] = -106;
                command[1] = 2;
                break;
            }
            case R.id.tv3: {
                Log.v("TV", "3");
                handled = true;
                command[0] = -106;
                command[1] = 3;
                break;
            }
            case R.id.tv4: {
                Log.v("TV", "4");
                handled = true;
                command[0] = -106;
                command[1] = 4;
                break;
            }
            case R.id.tv5: {
                Log.v("TV", "5");
                handled = true;
                command[0] = -106;
                command[1] = 5;
                break;
            }
            case R.id.tv6: {
                Log.v("TV", "6");
                handled = true;
                command[0] = -106;
                command[1] = 6;
                break;
            }
            case R.id.tv7: {
                Log.v("TV", "7");
                handled = true;
                command[0] = -106;
                command[1] = 7;
                break;
            }
            case R.id.tv8: {
                Log.v("TV", "8");
                handled = true;
                command[0] = -106;
                command[1] = 8;
                break;
            }
            case R.id.tv9: {
                Log.v("TV", "9");
                handled = true;
                command[0] = -106;
                command[1] = 9;
                break;
            }
            case R.id.tv0: {
                Log.v("TV", "0");
                handled = true;
                command[0] = -106;
                command[1] = 10;
                break;
            }

        }

        // The click sound and a 250 ms vibration happen before the send.
        if (handled == true) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
            Vibrator vibrator = (Vibrator) this.control.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(250);

            this.control.deviceConnection.sendLogin(this.control.deviceId, code, command);

            // Only mode 1 opens the wait. Any existing timer is replaced with a daemon timer whose
            // StbTimeoutTask fires 14800 ms later. Because that task cancels the timer, the 10000
            // ms period never repeats, so the dialog closes after about 14.8 s unless
            // StbCancelListener stops it first.
            if (this.control.mode == 1) {
                // The null check covers the case where no timer has been created yet.
                if (this.control.timer != null) this.control.timer.cancel();
                this.control.timer = new Timer(true);
                this.control.timer.schedule(new StbTimeoutTask(this.control), 14800L, 10000L);
                this.control.showWaitDialog();
            }
        }
    }
}

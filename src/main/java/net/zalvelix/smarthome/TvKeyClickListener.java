/*
 * Click handler for ActTVControl's TV keys. Each known key picks a two-byte command, which is sent
 * through device.sendLogin together with sectionRfid and a two-byte mode prefix. Both the prefix
 * and an extra learning step depend on selectedIndex, which TvLearnLongClickListener toggles
 * between 0 and 1. When selectedIndex is 1, each key press also restarts learningTimer with a
 * TvLearnTimeoutTask and shows the learning dialog, which that task closes on timeout.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Timer;

class TvKeyClickListener implements View.OnClickListener {
    final ActTVControl control;

    TvKeyClickListener(ActTVControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        // This stays false for any view id not listed below, and then nothing is sent, no sound
        // plays and the phone does not vibrate.
        boolean flag = false;
        byte[] commandBytes = null;
        // selectedIndex 0 picks {13, -14}; any other value picks {32, 73}.
        byte[] modeBytes = control.selectedIndex == 0 ? new byte[] { 13, -14 } : new byte[] { 32, 73 };
        switch (view.getId()) {
        // Digit keys share the first byte -106 and put the digit in the second byte.
        case R.id.tv1: {
            Log.v("TV", "1");
            commandBytes = new byte[] { -106, 1 };
            flag = true;
            break;
        }
        case R.id.tv2: {
            Log.v("TV", "2");
            commandBytes = new byte[] { -106, 2 };
            flag = true;
            break;
        }
        case R.id.tv3: {
            Log.v("TV", "3");
            commandBytes = new byte[] { -106, 3 };
            flag = true;
            break;
        }
        case R.id.tv4: {
            Log.v("TV", "4");
            commandBytes = new byte[] { -106, 4 };
            flag = true;
            break;
        }
        case R.id.tv5: {
            Log.v("TV", "5");
            commandBytes = new byte[] { -106, 5 };
            flag = true;
            break;
        }
        case R.id.tv6: {
            Log.v("TV", "6");
            commandBytes = new byte[] { -106, 6 };
            flag = true;
            break;
        }
        case R.id.tv7: {
            Log.v("TV", "7");
            commandBytes = new byte[] { -106, 7 };
            flag = true;
            break;
        }
        case R.id.tv8: {
            Log.v("TV", "8");
            commandBytes = new byte[] { -106, 8 };
            flag = true;
            break;
        }
        case R.id.tv9: {
            Log.v("TV", "9");
            commandBytes = new byte[] { -106, 9 };
            flag = true;
            break;
        }
        // The 0 key sends second byte 10 rather than 0, so digit codes run from 1 to 10.
        case R.id.tv0: {
            Log.v("TV", "0");
            commandBytes = new byte[] { -106, 10 };
            flag = true;
            break;
        }
        // Channel, volume, navigation, menu and power-on keys use first byte 73 with distinct
        // second bytes; for example, channel up is 14 and channel down is 15.
        case R.id.tvChUp: {
            Log.v("TV", "tvChUp");
            commandBytes = new byte[] { 73, 14 };
            flag = true;
            break;
        }
        case R.id.tvChDown: {
            Log.v("TV", "tvChDown");
            commandBytes = new byte[] { 73, 15 };
            flag = true;
            break;
        }
        case R.id.tvVolUp: {
            Log.v("TV", "tvVolUp");
            commandBytes = new byte[] { 73, 12 };
            flag = true;
            break;
        }
        case R.id.tvVolDown: {
            Log.v("TV", "tvVolDown");
            commandBytes = new byte[] { 73, 13 };
            flag = true;
            break;
        }
        // Mute, input and power off use first byte 89 instead of 73.
        case R.id.tvMute: {
            Log.v("TV", "Mute");
            commandBytes = new byte[] { 89, 2 };
            flag = true;
            break;
        }
        case R.id.tvInput: {
            Log.v("TV", "tvInput");
            commandBytes = new byte[] { 89, 3 };
            flag = true;
            break;
        }
        case R.id.tvPowerOn: {
            Log.v("TV", "Power On");
            commandBytes = new byte[] { 73, 1 };
            flag = true;
            break;
        }
        case R.id.tvPowerOff: {
            Log.v("TV", "Power Off");
            commandBytes = new byte[] { 89, 4 };
            flag = true;
            break;
        }
        case R.id.tvBack: {
            Log.v("TV", "tvBack");
            commandBytes = new byte[] { 73, 4 };
            flag = true;
            break;
        }
        case R.id.tvOption: {
            Log.v("TV", "tvOption");
            commandBytes = new byte[] { 73, 5 };
            flag = true;
            break;
        }
        case R.id.tvUp: {
            Log.v("TV", "tvUp");
            commandBytes = new byte[] { 73, 6 };
            flag = true;
            break;
        }
        case R.id.tvLeft: {
            Log.v("TV", "tvLeft");
            commandBytes = new byte[] { 73, 8 };
            flag = true;
            break;
        }
        case R.id.tvEnter: {
            Log.v("TV", "tvEnter");
            commandBytes = new byte[] { 73, 2 };
            flag = true;
            break;
        }
        case R.id.tvRight: {
            Log.v("TV", "tvRight");
            commandBytes = new byte[] { 73, 9 };
            flag = true;
            break;
        }
        case R.id.tvDown: {
            Log.v("TV", "tvDown");
            commandBytes = new byte[] { 73, 7 };
            flag = true;
            break;
        }
        case R.id.tvMenu: {
            Log.v("TV", "tvMenu");
            commandBytes = new byte[] { 73, 3 };
            flag = true;
            break;
        }
        }
        // Feedback and sending happen only after a key matched: a click sound, a 250 ms vibration,
        // then the command.
        if (flag) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
            ((Vibrator) control.getApplication().getSystemService("vibrator")).vibrate(250L);
            control.device.sendLogin(control.sectionRfid, modeBytes, commandBytes);
            // in learning mode, wait for the device and close the dialog on timeout
            if (control.selectedIndex == 1) {
                // A cancelled Timer cannot accept new tasks, so the old one is cancelled and
                // replaced, not reused. This also drops a timeout still pending from an earlier
                // press.
                if (control.learningTimer != null) control.learningTimer.cancel();
                // Passing true makes the timer thread a daemon, so it does not keep the process
                // alive.
                control.learningTimer = new Timer(true);
                // The first run comes after 14.8 s and then every 10 s, but TvLearnTimeoutTask
                // cancels the timer on its first run, so it fires once.
                control.learningTimer.schedule(new TvLearnTimeoutTask(control), 14800L, 10000L);
                // The dialog is shown after scheduling, so the timeout counts from about the
                // moment the dialog opens.
                control.showLearningDialog();
            }
        }
    }
}

/*
 * Long-press handler that flips ActTVControl's selectedIndex between 0 and 1. It updates
 * modeLabel's text and colour and learningButton's text to match, then plays a click sound and
 * vibrates for 250 ms.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

class TvLearnLongClickListener implements View.OnLongClickListener {
    final ActTVControl control;

    TvLearnLongClickListener(ActTVControl control) {
        this.control = control;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only 0 switches to 1; any other value goes back to 0.
        if (control.selectedIndex == 0) {
            control.modeLabel.setText(control.getString(R.string.txt_learning_mode));
            control.modeLabel.setTextColor(-285273839);
            control.learningButton.setText(control.getString(R.string.btn_quit_learning));
            control.selectedIndex = 1;
        } else {
            control.modeLabel.setText(control.getString(R.string.txt_op_mode));
            control.modeLabel.setTextColor(-300871169);
            control.learningButton.setText(control.getString(R.string.btn_into_learning));
            control.selectedIndex = 0;
        }
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ((Vibrator) control.getApplication().getSystemService("vibrator")).vibrate(250L);
        Log.v("tv", "Learning");
        // Returning true marks the long press as handled, so no normal click is also delivered for
        // it.
        return true;
    }
}

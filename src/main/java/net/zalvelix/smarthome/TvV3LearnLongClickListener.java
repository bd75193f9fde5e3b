package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Same toggle as TvLearnLongClickListener, but the mode lives in state, with 0 for
 * operating and 1 for learning.
 */
class TvV3LearnLongClickListener implements View.OnLongClickListener {
    final ActTVControl_v3 control;

    TvV3LearnLongClickListener(ActTVControl_v3 control) {
        this.control = control;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any nonzero state counts as learning and is reset to 0.
        if (control.state == 0) {
            control.infoText.setText(control.getString(R.string.txt_learning_mode));
            control.infoText.setTextColor(-285273839);
            control.extraButton.setText(control.getString(R.string.btn_quit_learning));
            control.state = 1;
        } else {
            control.infoText.setText(control.getString(R.string.txt_op_mode));
            control.infoText.setTextColor(-300871169);
            control.extraButton.setText(control.getString(R.string.btn_into_learning));
            control.state = 0;
        }
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ((Vibrator) control.getApplication().getSystemService("vibrator")).vibrate(250L);
        Log.v("tv", "Learning");
        // Consumes the long press, so no click follows it.
        return true;
    }
}

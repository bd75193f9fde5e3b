/*
 * A long press toggles ActACControl between learning and operating mode, using pendingCount as the
 * flag: 0 is operating and 1 is learning. It swaps the mode label, its colour and the button text
 * to match. Each press also plays a click sound and vibrates for 250 ms.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

class LearningModeLongClickListener2 implements View.OnLongClickListener {
    final ActACControl control;
    LearningModeLongClickListener2(ActACControl host) {
        control = host;
    }

    @Override
    public boolean onLongClick(View v) {
        // Any non-zero pendingCount counts as learning, so the else branch always sets it back to
        // 0.
        if (control.pendingCount == 0) {
            control.modeText.setText(control.getString(R.string.txt_learning_mode));
            control.modeText.setTextColor(0xEEFF1111);
            control.learningButton.setText(control.getString(R.string.btn_quit_learning));
            control.pendingCount = 1;
        } else {
            control.modeText.setText(control.getString(R.string.txt_op_mode));
            control.modeText.setTextColor(0xEE1111FF);
            control.learningButton.setText(control.getString(R.string.btn_into_learning));
            control.pendingCount = 0;
        }
        v.playSoundEffect(SoundEffectConstants.CLICK);
        Vibrator vibrator = (Vibrator) control.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(250);
        Log.v("AC", "Learning");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

/*
 * A long press toggles ActListCurtain's learnMode between 0 and 1. It updates the mode label's
 * text and colour and the learn button's text to match, then plays a click sound and vibrates for
 * 250 ms.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

class CurtainLearnLongClickListener implements View.OnLongClickListener {
    final ActListCurtain owner;

    CurtainLearnLongClickListener(ActListCurtain curtain) {
        owner = curtain;
    }

    public boolean onLongClick(View view) {
        // Any learnMode other than 0 counts as the second state and is switched back to 0.
        if (owner.learnMode == 0) {
            owner.modeText.setText(owner.getString(R.string.txt_learning_mode));
            owner.modeText.setTextColor(-285273839);
            owner.learnButton.setText(owner.getString(R.string.btn_quit_learning));
            owner.learnMode = 1;
        } else {
            owner.modeText.setText(owner.getString(R.string.txt_op_mode));
            owner.modeText.setTextColor(-300871169);
            owner.learnButton.setText(owner.getString(R.string.btn_into_learning));
            owner.learnMode = 0;
        }

        // Sound and vibration happen for both directions of the toggle.
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ((Vibrator) owner.getApplication().getSystemService("vibrator")).vibrate(250L);
        Log.v("dvd", "Learning");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

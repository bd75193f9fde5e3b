/*
 * Long-pressing a control flips an ActDVDControl screen between learning mode and operation mode.
 * It updates the mode label, the label colour and the button text, then plays a click sound and
 * gives a short vibration.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

public class ActDVDControlLongClick {
	

	/** Toggles ActDVDControl between learning mode and operation mode. */
	static class LearningModeLongClickListener implements
			View.OnLongClickListener
	{

		protected final ActDVDControl dvdControl;

		LearningModeLongClickListener(ActDVDControl dvdControl)
		{
			
			this.dvdControl = dvdControl;
		}

		@Override
		public boolean onLongClick(View v)
		{
			// Zero means operation mode. Any other value, not just 1, counts as learning mode, and
			// the next long press switches it back to 0.
			if (dvdControl.pendingCount == 0)
			{
				dvdControl.modeText.setText(dvdControl.getString(R.string.txt_learning_mode));
				dvdControl.modeText.setTextColor(0xeeff1111);
				dvdControl.learningButton.setText(dvdControl.getString(R.string.btn_quit_learning));
				dvdControl.pendingCount = 1;
			}
			else
			{
				dvdControl.modeText.setText(dvdControl.getString(R.string.txt_op_mode));
				dvdControl.modeText.setTextColor(0xee1111ff);
				dvdControl.learningButton.setText(dvdControl.getString(R.string.btn_into_learning));
				dvdControl.pendingCount = 0;
			}
			// 发出提示音
			v.playSoundEffect(SoundEffectConstants.CLICK);
			// 震动一下
			Vibrator vibrator = (Vibrator) dvdControl.getApplication()
					.getSystemService(Context.VIBRATOR_SERVICE);
			// The vibration lasts 250 milliseconds.
			vibrator.vibrate(250);
			Log.v("dvd", "Learning");
			// Returning true consumes the long press, so no ordinary click is delivered after it.
			return true;
		}
	}
}

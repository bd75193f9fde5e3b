/*
 * Toggles the speaker screen between operation and learning mode on a long press. It updates the
 * mode label's text and colour, the learning button's text, and sectionCount.
 * SpeakerControlClickListener reads sectionCount to pick its code and to decide whether to start
 * the learning timer.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

class SpeakerLearnLongClickListener implements View.OnLongClickListener {

	final ActSpeakerControl activity;
	
	SpeakerLearnLongClickListener(ActSpeakerControl activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Only 0 counts as operation mode; any other value switches back to 0.
		if(activity.sectionCount == 0){
			activity.modeLabel.setText(activity.getString(R.string.txt_learning_mode));
			activity.modeLabel.setTextColor(0xEEFF1111);
			activity.learningButton.setText(activity.getString(R.string.btn_quit_learning));
    		activity.sectionCount = 1;
		}
		else{
			activity.modeLabel.setText(activity.getString(R.string.txt_op_mode));
			activity.modeLabel.setTextColor(0xEE1111FF);
			activity.learningButton.setText(activity.getString(R.string.btn_into_learning));
    		activity.sectionCount = 0;
		}
		
		v.playSoundEffect(SoundEffectConstants.CLICK);
		Vibrator vibrator = (Vibrator)activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);  
		vibrator.vibrate(250); 
		
		Log.v("dvd", "Learning");
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
	
}

/*
 * Toggles the switch screen between operation and learning mode on a long press. It swaps the
 * title label's text and colour and the action button's text, and flips selectedIndex between 0
 * and 1.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

class SwitchLearnLongClickListener implements View.OnLongClickListener {

	final ActSwitchControl_v3 activity;
	
	SwitchLearnLongClickListener(ActSwitchControl_v3 activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Only 0 counts as operation mode; any other value switches back to 0.
		if(activity.selectedIndex == 0){
			activity.titleLabel.setText(activity.getString(R.string.txt_learning_mode));
			activity.titleLabel.setTextColor(0xEEFF1111);
			activity.actionButton.setText(activity.getString(R.string.btn_quit_learning));
    		activity.selectedIndex = 1;
		}
		else{
			activity.titleLabel.setText(activity.getString(R.string.txt_op_mode));
			activity.titleLabel.setTextColor(0xEE1111FF);
			activity.actionButton.setText(activity.getString(R.string.btn_into_learning));
    		activity.selectedIndex = 0;
		}
		
		// The click sound and a 250 ms vibration confirm the mode change.
		v.playSoundEffect(SoundEffectConstants.CLICK);
		Vibrator vibrator = (Vibrator)activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);  
		vibrator.vibrate(250); 
		
		Log.v("tv", "Learning");
		// Returning true consumes the long press, so the button's plain click does not also fire.
		return true;
	}
	
}

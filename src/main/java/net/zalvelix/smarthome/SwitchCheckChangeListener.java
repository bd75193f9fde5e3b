/*
 * Whenever the switch's checked state changes, sends an on or off pair with a fixed code to the
 * section's rfid, then plays a click and vibrates for 200 ms.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.widget.CompoundButton;

class SwitchCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ActSmartHomeSetting activity;
	
	SwitchCheckChangeListener(ActSmartHomeSetting activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		byte buff[];
		byte learning_code[] = {0x0d, (byte)0xf2};
		Log.v("sw isChecked", "isChecked="+((isChecked)?"true":"false"));
		if (isChecked){
			buff = new byte[]{(byte)0xaa,(byte)0x55};
		}
		else{
			buff = new byte[]{(byte)0xab,(byte)0x54};
		}
		// The listener also fires when setChecked changes the state from code, and the command is
		// sent just the same.
		activity.device.sendLogin(activity.sectionRfid, learning_code, buff);
		buttonView.playSoundEffect(SoundEffectConstants.CLICK);
		Vibrator vibrator = (Vibrator)activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);  
		vibrator.vibrate(200);
	}

}

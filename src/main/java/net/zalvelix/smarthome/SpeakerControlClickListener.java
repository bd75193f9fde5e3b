/*
 * Sends speaker commands from the control buttons. The two-byte code sent with each command
 * depends on sectionCount, which SpeakerLearnLongClickListener toggles between 0 and 1. In mode 1,
 * each send also starts a timer that later closes the learning dialog.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Timer;

class SpeakerControlClickListener implements View.OnClickListener {

	final ActSpeakerControl activity;
	
	SpeakerControlClickListener(ActSpeakerControl activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		byte[] buff;		
		byte[] learning_code;
		boolean sendAction = true;
		if(activity.sectionCount == 0)
			learning_code = new byte[]{0x0e, (byte)0xf1};
		else
			learning_code = new byte[]{0x10, 0x49};

		// Each known button id maps to a fixed two-byte command; any other id sends nothing and
		// gives no sound or vibration.
		switch(v.getId())
		{
			case R.id.spOn:
				Log.v("speaker", "spPower On");
				buff = new byte[]{0x49, 0x01};
				break;
			case R.id.spOff:
				Log.v("speaker", "spPower Off");
				buff = new byte[]{0x59, 0x01};
				break;
			case R.id.spVolDown:
				Log.v("speaker", "spVolDown");
				buff = new byte[]{0x49, 0x0d};
				break;
			case R.id.spVolUp:
				Log.v("speaker", "spVolUp");
				buff = new byte[]{0x49, 0x0c};
				break;
			case R.id.spMute:
				Log.v("speaker", "spMute");
				buff = new byte[]{0x59, 0x02};
				break;
			default:
				buff = null;
				sendAction = false;
				break;
		}
		
		if(sendAction){
			v.playSoundEffect(SoundEffectConstants.CLICK);
			Vibrator vibrator = (Vibrator)activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);  
			vibrator.vibrate(250); 
			
			// The arguments are the section rfid, then the mode code, then the command.
			activity.device.sendLogin(activity.sectionRfid, learning_code, buff);		
			
			if(activity.sectionCount == 1){
				if(activity.learningTimer != null)
					activity.learningTimer.cancel();
				// Any earlier timer is cancelled first, so each new press restarts the 14.8 s
				// countdown. The scheduled task cancels learningTimer itself, so it normally runs
				// only once.
				activity.learningTimer = new Timer(true);
				//每10秒后执行该任务
	    		activity.learningTimer.schedule(new SpeakerStopTimerTask(activity), 14800, 10000);  
				activity.showLearningDialog();
			}
		}

	}

}

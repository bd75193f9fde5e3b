/*
 * Turns taps on the climate-control screen into a 20-byte command for the device. Each click plays
 * a click sound, vibrates for 250 ms, and builds an 8-byte header from the activity's device id.
 * It then edits the selected device's state bytes according to the pressed button and sends the
 * result with io-control type 0x9a. The activity's temperature field and its text are changed
 * here, so this listener shares that state with the activity.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

class ACControlClickListener implements View.OnClickListener {
	
	final ActACControl_v3 activity;
	ACControlClickListener(ActACControl_v3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.playSoundEffect(SoundEffectConstants.CLICK);
		Vibrator vibrator = (Vibrator)activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(250L);
		Log.i("devid", "devid=" + activity.devId);
		// command: device id, header bytes 0, 7, 0, 0, then 7 state bytes and 5 padding bytes
		ByteArrayBuffer buffer = new ByteArrayBuffer(20);
		byte[] zeroByte = {0};
		byte[] sevenByte = {7};
		// The first four bytes are whatever intToBytes gives for devId; the four single-byte
		// appends after it complete the 8-byte header.
		buffer.append(ActivityMain.intToBytes(activity.devId), 0, 4);
		buffer.append(zeroByte, 0, 1);
		buffer.append(sevenByte, 0, 1);
		buffer.append(zeroByte, 0, 1);
		buffer.append(zeroByte, 0, 1);
		byte[] ccmd = activity.selectedDevice.getSchedule();
		switch (v.getId())
		{
		  case R.id.btn_up:
		    // Temperature stays within 16..30. At 30 an up press changes nothing in ccmd, but the
		    // unchanged command is still sent below. For example, 29 becomes 30, with ccmd[0]=30
		    // and ccmd[5]=6.
		    if (activity.temperature < 30)
		    {
		    	activity.temperature += 1;
		    	activity.tempText.setText(activity.temperature + "˚c");
		    	Log.i("AC", "temp up, set temp to " + activity.temperature);
		    	ccmd[0] = ((byte)activity.temperature);
		    	ccmd[5] = 6;
		    }
		    break;
		  case R.id.btn_down:
		    if (activity.temperature > 16)
		    {
		    	activity.temperature -= 1;
		    	activity.tempText.setText(activity.temperature + "˚c");
		    	Log.i("AC", "temp down, set temp to " + activity.temperature);
		    	ccmd[0] = ((byte)activity.temperature);
		    	ccmd[5] = 7;
		    }
		    break;
		  case R.id.btn_power_on:
		    // Byte 4 is 1 for the on button and 0 for the off button, and both power buttons put 1
		    // in byte 5.
		    ccmd[4] = 1;
		    Log.i("EBAC_POWER_ON", "EBAC_POWER_ON");
		    ccmd[5] = 1;
		    break;
		  case R.id.btn_power_off:
		    ccmd[4] = 0;
		    ccmd[5] = 1;
		    break;
		  // The mode buttons set only byte 6 (2, 5, 4 or 3 per image) and leave byte 5 as
		  // getSchedule returned it.
		  case R.id.img_coldair:
		    Log.i("AC", "Mode");
		    ccmd[6] = 2;
		    break;
		  case R.id.img_hotair:
		    Log.i("AC", "Mode");
		    ccmd[6] = 5;
		    break;
		  case R.id.img_blast:
		    Log.i("AC", "Mode");
		    ccmd[6] = 4;
		    break;
		  case R.id.img_deh:  
		    Log.i("AC", "Mode");
		    ccmd[6] = 3;
		    break;
		}
		
		// getSchedule returns 10 bytes; only the first 7 are sent, giving 4 + 4 + 7 +
		// 5 = 20 bytes.
		buffer.append(ccmd, 0, 7);
		for (int i = 0; i < 5; i++) {
			buffer.append(zeroByte, 0, 1);
		}
		// toByteArray is called twice, so the length argument is the 20-byte size of the same
		// content.
		activity.device.sendIoCtrl(0x9a, buffer.toByteArray(),buffer.toByteArray().length);
	}
}

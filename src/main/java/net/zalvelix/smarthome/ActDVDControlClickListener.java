/*
 * Turns taps on the DVD remote buttons into a two-byte key code and sends it, with a two-byte
 * header, through the device held by ActDVDControl. The header depends on control.pendingCount: 0
 * picks one pair and any other value picks the other. After a send the listener reads the count
 * again. If it is exactly 1, it schedules a repeating hide task and opens the learning dialog, so
 * it shares pendingCount, timer and device with its activity.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Timer;

class ActDVDControlClickListener implements android.view.View.OnClickListener {
	final ActDVDControl control;

	ActDVDControlClickListener(ActDVDControl actdvdcontrol) {
		super();
		control = actdvdcontrol;
	}

	public void onClick(View v) {
		boolean matched;
		byte header[];
		// The header is chosen before the button is identified, so a click on an unlisted id still
		// builds a header but never sends it.
		if (control.pendingCount == 0) {
			header = new byte[] {11, -12};
		} else {
			header = new byte[] {64, 73};
		}
		matched = false;
		byte keyCode[] = null;
		int viewid = v.getId();
		// Each button gets a code whose first byte is 73 or 89. The same second byte means a
		// different key under each, e.g. {73, 3} is play and {89, 3} is left. Unlisted ids leave
		// matched false and send nothing.
		switch (viewid) {
		default:
			break;
		case R.id.dvdPowerOn:
			Log.v("dvd", "Power On");
			keyCode = new byte[] {73, 1};

			matched = true;
			break;
		case R.id.dvdPowerOff:
			Log.v("dvd", "Power Off");
			keyCode = new byte[] {89, 1};

			matched = true;
			break;
		case R.id.dvdPlay:
			Log.v("dvd", "dvdPlay");
			keyCode = new byte[] {73, 3};

			matched = true;
			break;
		case R.id.dvdPause:
			Log.v("dvd", "dvdPause");
			keyCode = new byte[] {73, 10};

			matched = true;
			break;
		case R.id.dvdStop:
			Log.v("dvd", "dvdStop");
			keyCode = new byte[] {73, 11};

			matched = true;
			break;
		case R.id.dvdEject:
			Log.v("dvd", "dvdEject");
			keyCode = new byte[] {73, 6};

			matched = true;
			break;
		case R.id.dvdLeft:
			Log.v("dvd", "dvdLeft");
			keyCode = new byte[] {89, 3};

			matched = true;
			break;
		case R.id.dvdRight:
			Log.v("dvd", "dvdRight");
			keyCode = new byte[] {89, 4};

			matched = true;
			break;
		case R.id.dvdBackward:
			Log.v("dvd", "dvdBackward");
			keyCode = new byte[] {73, 5};
			matched = true;
			break;
		case R.id.dvdForward:
			Log.v("dvd", "dvdForward");
			keyCode = new byte[] {73, 4};
			matched = true;
			break;
		case R.id.dvdVolDown:
			Log.v("dvd", "dvdVolDown");
			keyCode = new byte[] {73, 13};
			matched = true;
			break;
		case R.id.dvdVolUp:
			Log.v("dvd", "dvdVolUp");
			keyCode = new byte[] {73, 12};
			matched = true;
			break;
		case R.id.dvdMute:
			Log.v("dvd", "dvdMute");
			keyCode = new byte[] {89, 2};
			matched = true;
			break;
		case R.id.dvdRev:
			Log.v("dvd", "dvdRev");
			keyCode = new byte[] {73, 2};
			matched = true;
			break;
		}


		// Feedback comes before the send: a click sound and a 250 ms vibration, both only for
		// recognised buttons.
		if (matched == true) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			Vibrator vibrator = (Vibrator) control.getApplication()
					.getSystemService("vibrator");
			vibrator.vibrate(250);
			P2PDevice device = control.device;

			device.sendLogin(control.sectionRfid, header, keyCode);
			// pendingCount is read again after sendLogin; the timer starts only when it is
			// exactly 1.
			if (control.pendingCount == 1) {
				// Any earlier timer is cancelled first so that only one hide task runs.
				// Timer(true) runs on a daemon thread that does not keep the process alive. The
				// task first runs after 14.8 s and then every 10 s.
				if (control.timer != null) control.timer.cancel();
				control.timer = new Timer(true);
				control.timer.schedule(new DvdControlHideTask(control), 14800L, 10000L);
				control.showLearningDialog();
			}
		}
	}
}

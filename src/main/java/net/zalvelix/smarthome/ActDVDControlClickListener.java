package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import java.util.Timer;

/**
 * Sends a two-byte header and a two-byte key code for each DVD button through control.device.
 */
class ActDVDControlClickListener implements android.view.View.OnClickListener {
	final ActDVDControl control;

	ActDVDControlClickListener(ActDVDControl actdvdcontrol) {
		super();
		control = actdvdcontrol;
	}

	public void onClick(View v) {
		boolean flag;
		byte abyte0s[];
		// The header is {11, -12} while pendingCount is 0 and {64, 73} for any other count.
		if (control.pendingCount == 0) {
			byte abyte2[] = new byte[2];
			byte trmp1 = 11;
			abyte2[0] = trmp1;
			byte trmp2 = -12;
			abyte2[1] = trmp2;
			abyte0s = abyte2;
		} else {
			byte abyte1[] = new byte[2];
			byte trmp3 = 64;
			abyte1[0] = trmp3;
			byte trmp4 = 73;
			abyte1[1] = trmp4;
			abyte0s = abyte1;
		}
		flag = false;
		byte abyte3[] = null;
		int viewid = v.getId();
		// Each button gets a code whose first byte is 73 or 89. The same second byte means a
		// different key under each, e.g. {73, 3} is play and {89, 3} is left. Unlisted ids leave
		// flag false and send nothing.
		switch (viewid) {
		default:
			break;
		case R.id.dvdPowerOn:
			Log.v("dvd", "Power On");
			byte trmp5 = (byte)73;
			byte abyte5[] = new byte[2];
			abyte5[0] = trmp5;
			byte trmp6 = (byte)1;
			abyte5[1] = trmp6;
			abyte3 = abyte5;

			flag = true;
			break;
		case R.id.dvdPowerOff:
			Log.v("dvd", "Power Off");
			byte trmp7 = (byte)89;
			byte abyte6[] = new byte[2];
			abyte6[0] = trmp7;
			byte trmp8 = (byte)1;
			abyte6[1] = trmp8;
			abyte3 = abyte6;

			flag = true;
			break;
		case R.id.dvdPlay:
			Log.v("dvd", "dvdPlay");
			byte trmp9 = (byte)73;
			byte abyte7[] = new byte[2];
			abyte7[0] = trmp9;
			byte trmp10 = (byte)3;
			abyte7[1] = trmp10;
			abyte3 = abyte7;

			flag = true;
			break;
		case R.id.dvdPause:
			Log.v("dvd", "dvdPause");
			byte trmp11 = (byte)73;
			byte abyte8[] = new byte[2];
			abyte8[0] = trmp11;
			byte trmp12 = (byte)10;
			abyte8[1] = trmp12;
			abyte3 = abyte8;

			flag = true;
			break;
		case R.id.dvdStop:
			Log.v("dvd", "dvdStop");
			byte trmp13 = (byte)73;
			byte abyte9[] = new byte[2];
			abyte9[0] = trmp13;
			byte trmp14 = (byte)11;
			abyte9[1] = trmp14;
			abyte3 = abyte9;

			flag = true;
			break;
		case R.id.dvdEject:
			Log.v("dvd", "dvdEject");
			byte trmp15 = (byte)73;
			byte abyte10[] = new byte[2];
			abyte10[0] = trmp15;
			byte trmp16 = (byte)6;
			abyte10[1] = trmp16;
			abyte3 = abyte10;

			flag = true;
			break;
		case R.id.dvdLeft:
			Log.v("dvd", "dvdLeft");
			byte trmp17 = (byte)89;
			byte abyte11[] = new byte[2];
			abyte11[0] = trmp17;
			byte trmp18 = (byte)3;
			abyte11[1] = trmp18;
			abyte3 = abyte11;

			flag = true;
			break;
		case R.id.dvdRight:
			Log.v("dvd", "dvdRight");
			byte trmp19 = (byte)89;
			byte abyte12[] = new byte[2];
			abyte12[0] = trmp19;
			byte trmp20 = (byte)4;
			abyte12[1] = trmp20;
			abyte3 = abyte12;

			flag = true;
			break;
		case R.id.dvdBackward:
			Log.v("dvd", "dvdBackward");
			byte trmp21 = (byte)73;
			byte abyte13[] = new byte[2];
			abyte13[0] = trmp21;
			byte trmp22 = (byte)5;
			abyte13[1] = trmp22;
			abyte3 = abyte13;
			flag = true;
			break;
		case R.id.dvdForward:
			Log.v("dvd", "dvdForward");
			byte trmp23 = (byte)73;
			byte abyte14[] = new byte[2];
			abyte14[0] = trmp23;
			byte trmp24 = (byte)4;
			abyte14[1] = trmp24;
			abyte3 = abyte14;
			flag = true;
			break;
		case R.id.dvdVolDown:
			Log.v("dvd", "dvdVolDown");
			byte trmp25 = (byte)73;
			byte abyte15[] = new byte[2];
			abyte15[0] = trmp25;
			byte trmp26 = (byte)13;
			abyte15[1] = trmp26;
			abyte3 = abyte15;
			flag = true;
			break;
		case R.id.dvdVolUp:
			Log.v("dvd", "dvdVolUp");
			byte trmp27 = (byte)73;
			byte abyte16[] = new byte[2];
			abyte16[0] = trmp27;
			byte trmp28 = (byte)12;
			abyte16[1] = trmp28;
			abyte3 = abyte16;
			flag = true;
			break;
		case R.id.dvdMute:
			Log.v("dvd", "dvdMute");
			byte trmp29 = (byte)89;
			byte abyte17[] = new byte[2];
			abyte17[0] = trmp29;
			byte trmp30 = (byte)2;
			abyte17[1] = trmp30;
			abyte3 = abyte17;
			flag = true;
			break;
		case R.id.dvdRev:
			Log.v("dvd", "dvdRev");
			byte trmp31 = (byte)73;
			byte abyte18[] = new byte[2];
			abyte18[0] = trmp31;
			byte trmp32 = (byte)2;
			abyte18[1] = trmp32;
			abyte3 = abyte18;
			flag = true;
			break;
		}


		if (flag == true) {
			// 0 is SoundEffectConstants.CLICK.
			v.playSoundEffect(0);
			Vibrator vibrator = (Vibrator) control.getApplication()
					.getSystemService("vibrator");
			vibrator.vibrate(250);
			P2PDevice device = control.device;

			device.sendLogin(control.sectionRfid, abyte0s, abyte3);
			// pendingCount is read again after sendLogin; the timer starts only when it is
			// exactly 1.
			if (control.pendingCount == 1) {
				if (control.timer != null) control.timer.cancel();
				control.timer = new Timer(true);
				// A daemon timer, so it does not keep the process alive. It first runs after 14.8
				// s and then every 10 s.
				control.timer.schedule(new DvdControlHideTask(control), 14800L, 10000L);
				control.showLearningDialog();
			}
		}
	}
}

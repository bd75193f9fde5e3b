/*
 * Turns presses on the curtain screen's twelve buttons into commands for ActListCurtain's target
 * device. Each press picks a two-byte command from the button id, plays a click sound, vibrates
 * for 250 ms and sends header and command through curtainControl.sendLogin. In learn mode 1 it
 * also replaces the activity's shared timer with a fresh CurtainDismissTask schedule and then
 * calls onCommandSent.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Timer;

/**
 * Sends a curtain command for the pressed button: a header chosen by learnMode, plus a two-byte
 * command for each button.
 */
class CurtainClickListener2
  implements View.OnClickListener
{
  CurtainClickListener2(ActListCurtain actListCurtain)
  {
    this.activity = actListCurtain;
  }
  
  public void onClick(View view)
  {
    byte[] curtain = { 0x0E, -15 };
    // learnMode 0 keeps the header above; any other mode uses this one.
    if (this.activity.learnMode != 0) {
      curtain = new byte[]{ 0x10, 0x49 };
    }
    // For any other view id aryOpen stays null and bCont false, so the press gets no sound, no
    // vibration and no send.
    byte[] aryOpen = null;
    boolean bCont = false;
    switch (view.getId())
    {
    case R.id.btnOpen0: 
      Log.v("Curtain 0", "Open");
      // Curtains 0 to 2 share first byte -106, and the second byte counts 1 to 9 in open, stop,
      // close order curtain by curtain; for example curtain 1 stop is 5.
      aryOpen = new byte[]{ -106, 1 };
      bCont = true;
      break;
    case R.id.btnStop0: 
      Log.v("Curtain 0", "Stop");
      aryOpen = new byte[]{ -106, 2 };
      bCont = true;
      break;
    case R.id.btnClose0: 
      Log.v("Curtain 0", "Close");
      aryOpen = new byte[]{ -106, 3 };
      bCont = true;
      break;
    case R.id.btnOpen1: 
      Log.v("Curtain 1", "Open");
      aryOpen = new byte[]{ -106, 4 };
      bCont = true;
      break;
    case R.id.btnStop1: 
      Log.v("Curtain 1", "Stop");
      aryOpen = new byte[]{ -106, 5 };
      bCont = true;
      break;
    case R.id.btnClose1: 
      Log.v("Curtain 1", "Close");
      aryOpen = new byte[]{ -106, 6 };
      bCont = true;
      break;
    case R.id.btnOpen2: 
      Log.v("Curtain 2", "Open");
      aryOpen = new byte[]{ -106, 7 };
      bCont = true;
      break;
    case R.id.btnStop2: 
      Log.v("Curtain 2", "Stop");
      aryOpen = new byte[]{ -106, 8 };
      bCont = true;
      break;
    case R.id.btnClose2: 
      Log.v("Curtain 2", "Close");
      aryOpen = new byte[]{ -106, 9 };
      bCont = true;
      break;
    case R.id.btnOpen3: 
      Log.v("Curtain 3", "Open");
      // Curtain 3 uses first byte 0x49 and a different order: open 8, stop 7, close 9.
      aryOpen = new byte[]{ 0x49, 8 };
      bCont = true;
      break;
    case R.id.btnStop3: 
      Log.v("Curtain 3", "Stop");
      aryOpen = new byte[]{ 0x49, 7 };
      bCont = true;
      break;
    case R.id.btnClose3: 
      Log.v("Curtain 3", "Close");
      aryOpen = new byte[]{ 0x49, 9 };
      bCont = true;
    }
    if (bCont)
    {
      view.playSoundEffect(SoundEffectConstants.CLICK);
      Vibrator vibrator = (Vibrator)this.activity.getApplication().getSystemService("vibrator");
      vibrator.vibrate(250L);
      this.activity.curtainControl.sendLogin(this.activity.targetDevice, curtain, aryOpen);
      // Only mode 1 starts the repeating task: first run after 14.8 s, then every 10 s. The timer
      // is a daemon, so it does not keep the process alive.
      if (this.activity.learnMode == 1)
      {
        // Any running timer is cancelled before a new one is made, so repeated presses leave only
        // one schedule on the activity.
        if (this.activity.timer != null) this.activity.timer.cancel();
        this.activity.timer = new Timer(true);
        this.activity.timer.schedule(new CurtainDismissTask(this.activity), 14800L, 10000L);
        this.activity.onCommandSent();
      }
    }
  }

	private ActListCurtain activity;
}

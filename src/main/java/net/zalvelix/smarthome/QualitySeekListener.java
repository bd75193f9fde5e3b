/*
 * Turns a quality seek bar's released position into one of six levels, stores it in the camera's
 * switchItems entry and sends it to the camera. Progress is tracked as the bar moves;
 * onStopTrackingTouch snaps it to 0, 20, 40, 60, 80 or 100, shows the percentage, rewrites the
 * entry, sends IO control 4387, then plays a click and a 200 ms vibration.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.widget.SeekBar;
import android.widget.Toast;

class QualitySeekListener implements SeekBar.OnSeekBarChangeListener
{
  final SwitchListAdapter activity;
  /**
   * Last value from onProgressChanged; onStopTrackingTouch overwrites it with the snapped value.
   */
  int progress;
  
  QualitySeekListener(SwitchListAdapter adapter)
  {
    this.activity = adapter;
    this.progress = 0;
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {
    this.progress = progress;
  }
  public void onStartTrackingTouch(SeekBar seekBar){}
  public void onStopTrackingTouch(SeekBar seekBar){
	  int i = 0;
	  // Bands of 20 around each step map to levels 0, 3, 4, 5, 6 and 7; for example 47 snaps to 40
	  // and sends level 4, and 90 or more gives 100 and level 7.
	  if (this.progress < 10)
	  {  
	    this.progress = 0;
	    seekBar.setProgress(this.progress);
	    i = 0;
	  }else if ((this.progress >= 10) && (this.progress < 30)) {
	    this.progress = 20;
	    seekBar.setProgress(this.progress);
	    i = 3;
	  }else if ((this.progress >= 30) && (this.progress < 50)) {
	    this.progress = 40;
	    seekBar.setProgress(this.progress);
	    i = 4;
	  }else if ((this.progress >= 50) && (this.progress < 70)) {
	    this.progress = 60;
	    seekBar.setProgress(this.progress);
	    i = 5;
	  }else if ((this.progress >= 70) && (this.progress < 90)) {
	    this.progress = 80;
	    seekBar.setProgress(this.progress);
	    i = 6;
	  }else {
	    this.progress = 100;
	    seekBar.setProgress(this.progress);
	    i = 7;
	  }
	  Toast.makeText(this.activity.activity, this.progress + "%", Toast.LENGTH_SHORT).show();
	  // The seek bar tag is a decimal index into switchItems. The entry needs at least three "##"
	  // fields, and its fourth field is replaced by the level.
	  String[] s = this.activity.activity.switchItems.get(Integer.parseInt(seekBar.getTag().toString())).split("##");
	  String CamInfo = "";
	  // Only the first three fields are kept, so any fields after the fourth are dropped.
	  CamInfo = s[0] + "##" + s[1] + "##" + s[2] + "##"+String.valueOf(i);
	  this.activity.activity.switchItems.set(Integer.parseInt(seekBar.getTag().toString()), CamInfo);
	  // Payload is 76 bytes, all ints little-endian: listId (section), camera index, 64 zero bytes, level.
	  // Example: level 5 ends with 05 00 00 00.
	  byte[] bs = new byte[4];
	  bs[0] = ((byte)this.activity.activity.listId);
	  bs[1] = ((byte)(this.activity.activity.listId >>> 8));
	  bs[2] = ((byte)(this.activity.activity.listId >>> 16));
	  bs[3] = ((byte)(this.activity.activity.listId >>> 24));
	  byte[] flag = new byte[4];
	  flag[0] = ((byte)Integer.parseInt(seekBar.getTag().toString()));
	  flag[1] = ((byte)(Integer.parseInt(seekBar.getTag().toString()) >>> 8));
	  flag[2] = ((byte)(Integer.parseInt(seekBar.getTag().toString()) >>> 16));
	  flag[3] = ((byte)(Integer.parseInt(seekBar.getTag().toString()) >>> 24));
	  byte[] data0 = {0};
	  org.apache.http.util.ByteArrayBuffer buffer = new org.apache.http.util.ByteArrayBuffer(72+4);
	  buffer.append(bs, 0, 4);
	  buffer.append(flag, 0, 4);
	  for(int j=0; j< 64; j++)  buffer.append(data0, 0, 1);
	  byte[] ti = new byte[4];
	  ti[0] = ((byte) i);
	  ti[1] = ((byte) (i >>> 8));
	  ti[2] = ((byte) (i >>> 16));
	  ti[3] = ((byte) (i >>> 24));
	  buffer.append(ti, 0, 4);
	  // toByteArray() is called twice, once for the data and once for the length; both give 76
	  // bytes.
	  this.activity.activity.camClient.sendIoCtrl(4387, buffer.toByteArray(), buffer.toByteArray().length);
	  seekBar.playSoundEffect(SoundEffectConstants.CLICK);
	  
	  // The vibration comes after the command has been sent.
	  Vibrator v = (Vibrator)activity.activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
	  v.vibrate(200);
	  
	  return;
	
  }
}

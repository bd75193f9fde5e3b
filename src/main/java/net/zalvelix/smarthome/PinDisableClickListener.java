/*
 * Sends the PIN typed into the lock dialog to the current device as IO control 309. A SceneInfo
 * carries the selected lock's min value as startTime, interval -1, zero flags and the PIN text
 * bytes as its body. It sets fontStyle to 0 before sending, where PinSendOnClickListener sets 1.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

import com.p2p.frame.SceneInfo;

class PinDisableClickListener
  implements DialogInterface.OnClickListener
{
  final DeviceLockClickListener listener;
  final EditText pinEntry;
  
  PinDisableClickListener(DeviceLockClickListener listener, EditText pinEntry)
  {
    this.listener = listener;
    this.pinEntry = pinEntry;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    SceneInfo sceneInfo = new SceneInfo();
    // selectedItem must be non-null here; DeviceLockClickListener sets it before opening this
    // dialog.
    sceneInfo.startTime = FingerprintLockAdapter.selectedItem.getMinValue();
    sceneInfo.flagA = 0;
    sceneInfo.interval = -1;
    sceneInfo.flagD = 0;
    
    String str = this.pinEntry.getText().toString();
    sceneInfo.setBody(str.getBytes());
    
    byte[] payload = sceneInfo.toBytes();
    
    ActivityLiveView_v3.fontStyle = 0;
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(309, 
      payload, payload.length);
  }
}

/*
 * Builds the same IO control 309 payload as PinDisableClickListener, from the selected lock's min
 * value and the typed PIN, but sets fontStyle to 1 before sending it to the current device.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

import com.p2p.frame.SceneInfo;

class PinSendOnClickListener
  implements DialogInterface.OnClickListener
{
  final MasterPinClickListener listener;
  final EditText pinEntry;
  
  PinSendOnClickListener(MasterPinClickListener listener, EditText pinEntry)
  {
    this.listener = listener;
    this.pinEntry = pinEntry;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    SceneInfo sceneInfo = new SceneInfo();
    sceneInfo.startTime = FingerprintLockAdapter.selectedItem.getMinValue();
    sceneInfo.flagA = 0;
    sceneInfo.interval = -1;
    sceneInfo.flagD = 0;
    
    String str = this.pinEntry.getText().toString();
    // String.getBytes() encodes the PIN with the platform default charset.
    sceneInfo.setBody(str.getBytes());
    
    byte[] payload = sceneInfo.toBytes();
    
    ActivityLiveView_v3.fontStyle = 1;
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(309, 
      payload, payload.length);
  }
}

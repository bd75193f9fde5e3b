package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

import com.p2p.frame.SceneInfo;

/**
 * Handles the confirm button of the master PIN dialog by sending the typed PIN to the selected
 * lock.
 */
class PinSendOnClickListener
  implements DialogInterface.OnClickListener
{
  final MasterPinClickListener listener;
  final EditText pinEntry;
  
  PinSendOnClickListener(MasterPinClickListener paramMasterPinClickListener, EditText paramEditText)
  {
    this.listener = paramMasterPinClickListener;
    this.pinEntry = paramEditText;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SceneInfo localSceneInfo = new SceneInfo();
    // FingerprintLockAdapter.selectedItem must already be set when the button is pressed.
    localSceneInfo.startTime = FingerprintLockAdapter.selectedItem.getMinValue();
    localSceneInfo.flagA = 0;
    localSceneInfo.interval = -1;
    localSceneInfo.flagD = 0;
    
    // An empty entry sends an empty body.
    String str = this.pinEntry.getText().toString();
    localSceneInfo.setBody(str.getBytes());
    
    byte[] arrayOfByte = localSceneInfo.toBytes();
    
    // Setting fontStyle to 1 is the only thing that sets this send apart from
    // PinDisableClickListener.
    ActivityLiveView_v3.fontStyle = 1;
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(309, 
      arrayOfByte, arrayOfByte.length);
  }
}

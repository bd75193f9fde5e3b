package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

import com.p2p.frame.SceneInfo;

/**
 * Sends the typed PIN for the selected lock as command 309, with fontStyle set to 0.
 */
class PinDisableClickListener
  implements DialogInterface.OnClickListener
{
  final DeviceLockClickListener listener;
  final EditText pinEntry;
  
  PinDisableClickListener(DeviceLockClickListener paramDeviceLockClickListener, EditText paramEditText)
  {
    this.listener = paramDeviceLockClickListener;
    this.pinEntry = paramEditText;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SceneInfo localSceneInfo = new SceneInfo();
    // selectedItem is set by DeviceLockClickListener before this dialog is shown.
    localSceneInfo.startTime = FingerprintLockAdapter.selectedItem.getMinValue();
    localSceneInfo.flagA = 0;
    localSceneInfo.interval = -1;
    localSceneInfo.flagD = 0;
    
    String str = this.pinEntry.getText().toString();
    localSceneInfo.setBody(str.getBytes());
    
    byte[] arrayOfByte = localSceneInfo.toBytes();
    
    // fontStyle 0 here, against 1 in PinSendOnClickListener, is the only difference between the
    // two sends.
    ActivityLiveView_v3.fontStyle = 0;
    ActivityLiveView_v3.currentDevice2.sendIoCtrl(309, 
      arrayOfByte, arrayOfByte.length);
  }
}

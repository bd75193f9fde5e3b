/*
 * Handles a tap on a fingerprint-lock row. It looks in the current device's task list for the
 * DeviceSettings whose min value equals the row's lock_dev_id tag and stores it in the shared
 * FingerprintLockAdapter.selectedItem. For device type 33, it opens a digits-only PIN dialog whose
 * buttons hand off to PinDisableClickListener and PinCancelClickListener, which read selectedItem.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.p2p.frame.DeviceSettings;

class DeviceLockClickListener
  implements View.OnClickListener
{
  final FingerprintLockAdapter adapter;
  
  DeviceLockClickListener(FingerprintLockAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View v)
  {
    int i = ((Integer)v.getTag(R.id.lock_dev_id)).intValue();
    
    // Cleared before the search, so a tap with no match leaves selectedItem null rather than a
    // previous row's entry.
    FingerprintLockAdapter.selectedItem = null;
    
    ActivityLiveView_v3.vibrator.vibrate(150L);
    if (ActivityLiveView_v3.currentDevice2 != null)
    {
      for (DeviceSettings deviceSettings : ActivityLiveView_v3.currentDevice2.taskList)
      {
        // The first match wins; later entries with the same min value are ignored.
        if (deviceSettings.getMinValue() == i)
        {
          FingerprintLockAdapter.selectedItem = deviceSettings;
          break;
        }
      }
      // The dialog appears only when the matched lock reports a device type of 33.
      if ((FingerprintLockAdapter.selectedItem != null) && (FingerprintLockAdapter.selectedItem.getDeviceType() == 33))
      {
        EditText editText = new EditText(this.adapter.context);
        editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setTitle(R.string.txt_verify_master_pin);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(editText);
        builder.setNegativeButton(this.adapter.context.getText(R.string.btn_ok), new PinDisableClickListener(this, editText));
        builder.setPositiveButton(R.string.btn_cancel, new PinCancelClickListener(this));
        builder.create().show();
      }
    }
  }
}

package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * OK of the "system restore" dialog the hub asks for (DEVINFO status 255): sends the restore
 * command (IOCTRL 1002, no data) to the hub that reported it.
 */
class RestoreSystemOkListener implements DialogInterface.OnClickListener {
  final LiveViewHandler owner;

  RestoreSystemOkListener(final LiveViewHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    if (ActivityLiveView_v3.currentDevice2 != null) {
      ActivityLiveView_v3.currentDevice2.sendIoCtrl(1002, null, 0);
    }
  }
}

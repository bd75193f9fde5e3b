/*
 * Runs a device delete off the UI thread. After a one-second pause, it removes the device from the
 * shared ActivityMain.p2pDevices list. It then sends a delete request carrying the device id to
 * the current live-view device. Finally it closes the edit screen, passing the send outcome as the
 * result code.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;

import com.p2p.frame.DevicePacket;

import java.util.Arrays;
import java.util.Iterator;

class DeleteDeviceThread2 extends Thread {
   final DeleteConfirmListener5 owner;

   DeleteDeviceThread2(DeleteConfirmListener5 owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         sleep(1000L);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         IPCSettingVoiceEdit edit = this.owner.owner.edit;
         byte[] request = new byte[8];
         Arrays.fill(request, (byte) 0);
         byte[] idBytes = ByteUtils.intToBytes(edit.device.getSerial());
         byte[] address = edit.device.getEndTime();

         // without an address the device is matched by id, otherwise by its first three address bytes
         if(address[0] == 0 && address[1] == 0 && address[2] == 0) {
            Iterator<DevicePacket> iterator = ActivityMain.p2pDevices.iterator();
            while(iterator.hasNext()) {
               DevicePacket device = iterator.next();
               if(device.getSerial() == edit.device.getSerial()) {
                  ActivityMain.p2pDevices.remove(device);
                  // The loop stops right after removing, so the iterator is never advanced over
                  // the changed list. Only the first device with the same id goes.
                  break;
               }
            }
         } else {
            Iterator<DevicePacket> iterator = ActivityMain.p2pDevices.iterator();
            while(iterator.hasNext()) {
               byte[] otherAddress = iterator.next().getEndTime();
               if(address[0] == otherAddress[0] && address[1] == otherAddress[1] && address[2] == otherAddress[2]) {
                  // Removing through the iterator lets every device that shares the three address
                  // bytes go in one pass.
                  iterator.remove();
               }
            }
         }

         // The id fills the start of the zeroed 8-byte request, and the rest stays zero.
         System.arraycopy(idBytes, 0, request, 0, idBytes.length);
         Log.i("IPCSettingSwitchEdit", "IOCTRL_TYPE_DEL_SMART_DEVICE_REQ");
         // The result code is 1 only when a current device exists and sendIoCtrl with type 134
         // returns zero or more. In every other case it is 0.
         int resultCode = ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.sendIoCtrl(134, request, request.length) >= 0 ? 1 : 0;
         Intent intent = new Intent();
         intent.putExtra("intent_smartdevice_object", edit.device);
         intent.putExtra("action", "delete");
         edit.setResult(resultCode, intent);
         edit.progressDialog.dismiss();
         edit.finish();
      }
   }
}

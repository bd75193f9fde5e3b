/*
 * Deletes a smart device on its own thread after a one-second pause. It drops the device's entries
 * from ActivityMain.p2pDevices and sends IOCtrl 134 with its serial to the device at
 * ActivityMain.selectedIndex. It then returns the device and the action "delete" as the edit
 * screen's result, dismisses that screen's progress dialog and finishes it.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;

import com.p2p.frame.DevicePacket;

class SwitchEditDeleteThread extends Thread {
    final SwitchEditDeleteConfirmListener deleteConfirmListener;
    
    SwitchEditDeleteThread(SwitchEditDeleteConfirmListener confirmListener) {
        this.deleteConfirmListener = confirmListener;
    }

    public void run() {
    	int ret = 0;
        // All the work is in finally, so it still runs when the sleep throws and the catch
        // returns.
        try {
            Thread.sleep(1000);
        } catch(Exception exception) {
            exception.printStackTrace();
            return;
        }
        finally {
            // A negative index skips the list update and the send and leaves ret at 0, but the
            // result is still set and the screen still closes.
            int index = ActivityMain.selectedIndex;
            if(index < 0)
                ToastHelper.show(deleteConfirmListener.deleteButtonListener.settingSwitchEdit,
                		deleteConfirmListener.deleteButtonListener.settingSwitchEdit.getResources().getString(R.string.yc_err_invalid_index));
            else
            {
                P2PDevice p2pdevice = ActivityMain.allDevices.get(index);
                byte bArray[] = new byte[8];
                Arrays.fill(bArray, (byte)0);
                // The request is 8 bytes: the serial's bytes go to the front and zeros follow, so
                // uid may be at most 8 bytes long.
                byte[] uid = ByteUtils.intToBytes(this.deleteConfirmListener.deleteButtonListener.settingSwitchEdit.device.getSerial());
                byte[] endtime = this.deleteConfirmListener.deleteButtonListener.
                        settingSwitchEdit.device.getEndTime();
                if(endtime[0] == 0 && endtime[1]==0 && endtime[2]==0) // remove the single entry with the same serial
                {
                    Iterator<DevicePacket> iterator = ActivityMain.p2pDevices.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        DevicePacket devicepacket = iterator.next();
                        if(devicepacket.getSerial() == this.deleteConfirmListener.deleteButtonListener.settingSwitchEdit.device.getSerial())
                        {
                            // The loop breaks right after removing through the list, so the
                            // iterator is never advanced after the change.
                            ActivityMain.p2pDevices.remove(devicepacket);
                            break;
                        }
                    } while(true);
                } else // remove every entry whose first three bytes match
                {
                	byte[] data = null;
                    Iterator<DevicePacket> iterator = ActivityMain.p2pDevices.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        DevicePacket devicepacket = iterator.next();
                        data = devicepacket.getEndTime();
                        if(endtime[0] == data[0] && endtime[1] == data[1] && endtime[2] == data[2])
                        {
                        	// Removing through the iterator lets the loop go on, so every entry
                        	// sharing those three end-time bytes is removed, not just the first.
                        	iterator.remove();
                        }
                    } while(true);
                }
                System.arraycopy(uid, 0, bArray, 0, uid.length);
                Log.i("IPCSettingSwitchEdit", "IOCTRL_TYPE_DEL_SMART_DEVICE_REQ");
                int ret1 = p2pdevice.sendIoCtrl(134, bArray, bArray.length);
                // The result code is 1 when sendIoCtrl returns zero or more and 0 when it returns
                // a negative value.
                ret = ret1<0 ? 0 : 1;
            }
            
            Intent intent = new Intent();
            intent.putExtra("intent_smartdevice_object", deleteConfirmListener.deleteButtonListener.settingSwitchEdit.device);
            intent.putExtra("action", "delete");
            deleteConfirmListener.deleteButtonListener.settingSwitchEdit.setResult(ret, intent);
            deleteConfirmListener.deleteButtonListener.settingSwitchEdit.progressDialog.dismiss();
            deleteConfirmListener.deleteButtonListener.settingSwitchEdit.finish();
        }
    }
}

/*
 * When a row in the discovered-device list is clicked, makes that NameInfo the screen's
 * selectedDevice and fills the name field. It also highlights the row and shows the device's
 * address. Positions outside deviceInfos are ignored.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import com.p2p.frame.NameInfo;

class AlarmManualItemClickListener implements AdapterView.OnItemClickListener
{
    final CreateAlarmManual manual;
    
    AlarmManualItemClickListener(CreateAlarmManual parent)
    {
        manual = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, 
        int position, long ids)
    {
        System.out.println("listViewOnItemClickListener");
        
        if(manual.deviceInfos.size() != 0 && manual.deviceInfos.size() > position)
        {
            manual.selectedDevice = manual.deviceInfos.get(position);
            if(manual.selectedDevice != null)
            {
                // defaultTimeout takes the protocol byte as a signed int, so protocol values above
                // 127 become negative.
                manual.defaultTimeout = manual.selectedDevice.protocol;
                // extra is 1 only when AlarmManualAdapter.getView found a stored name for this
                // row, so that name is reused as it is.
                if(manual.selectedDevice.extra == 1)
                    manual.devNameEdit.setText(manual.selectedDevice.getName());
                else
                {
                    if(ActivityLiveView_v3.currentDevice2 == null)
                    {
                        // The name stored here is the not-set text that getView wrote for this
                        // row.
                        manual.devNameEdit.setText(manual.selectedDevice.getName());
                    }else{
                        // default name: type name followed by the next device number
                        int h = ActivityLiveView_v3.currentDevice2.taskList.size() 
                            + ActivityLiveView_v3.currentDevice2.logList.size();
                        // Example: 2 tasks and 3 logs give h = 6, so a type name "Door" becomes
                        // "Door6".
                        h += 1;
                        
                        String s = CreateAlarmManual.getAlarmDeviceName(manual,
                            manual.selectedDevice.protocol & 0xff, 
                            manual.selectedDevice.channel);
                        s += h;
                        manual.devNameEdit.setText(s);
                    }
                }
                
                // The adapter is notified so the previously selected row loses its shade and the
                // new one gains it.
                manual.adapter.setSelectedPosition(position);
                manual.adapter.notifyDataSetChanged();
                
                // Uses the same unpadded hex form as the list rows, for example "0x12-0x5-0xab".
                String sAddr = "0x" + Integer.toHexString(manual.selectedDevice.address[0] & 0xff)
                    + "-0x" + Integer.toHexString(manual.selectedDevice.address[1] & 0xff)
                    + "-0x" + Integer.toHexString(manual.selectedDevice.address[2] & 0xff);
                manual.addressText.setText(sAddr);
            }
        }
    }
}

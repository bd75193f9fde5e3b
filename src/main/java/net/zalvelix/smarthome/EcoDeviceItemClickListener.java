/*
 * Selects the tapped row of the found-device list. It stores the device as selectedDevice and its
 * protocol as defaultDeviceType, proposes a name, highlights the row, and shows the device's
 * three-byte address.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import com.p2p.frame.NameInfo;

class EcoDeviceItemClickListener implements AdapterView.OnItemClickListener
{

    final CreateECOManual activity;

    EcoDeviceItemClickListener(CreateECOManual activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        System.out.println("listViewOnItemClickListener");
        // Taps outside the current list, for example after a search has cleared it, are ignored.
        if (activity.devices.size() == 0 || activity.devices.size() <= position)
        {
            return;
        }
        activity.selectedDevice = activity.devices.get(position);
        if (activity.selectedDevice != null)
        {
            activity.defaultDeviceType = activity.selectedDevice.protocol;
            // With extra set to 1, or with no current device, the device's own name is used.
            // Otherwise the name is a type name plus one more than the combined task and log
            // count; for example, 2 tasks and 3 logs give a suffix of 6.
            if (activity.selectedDevice.extra == 1)
            {
                activity.nameEdit.setText(activity.selectedDevice.getName());
            }
            else
            {
                if (null == ActivityLiveView_v3.currentDevice2)
                {
                    activity.nameEdit.setText(activity.selectedDevice.getName());
                }
                else
                {
                    int size = ActivityLiveView_v3.currentDevice2.taskList.size()
                            + ActivityLiveView_v3.currentDevice2.logList.size() + 1;
                    String type = CreateECOManual.getDeviceTypeName(activity,
                            activity.selectedDevice.protocol & 0xFF,
                            activity.selectedDevice.channel);
                    activity.nameEdit.setText(type + size);
                }
            }

            activity.adapter.setSelectedPosition(position);
            activity.adapter.notifyDataSetChanged();

            // Each byte is masked to 0-255 and printed in unpadded lowercase hex. For example,
            // bytes 0x0A, 0xFF and 0x03 read "0xa-0xff-0x3".
            String txtAddress = "0x"
                    + Integer.toHexString(activity.selectedDevice.address[0] & 0xFF)
                    + "-"
                    + "0x"
                    + Integer.toHexString(activity.selectedDevice.address[1] & 0xFF)
                    + "-"
                    + "0x"
                    + Integer.toHexString(activity.selectedDevice.address[2] & 0xFF);

            activity.addressView.setText(txtAddress);
        }
    }
}

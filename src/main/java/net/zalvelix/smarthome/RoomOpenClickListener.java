/*
 * Opens a row whose type is not "c". The adapter position from layout_cam1's tag becomes an
 * allDevices position by rowId, which is stored as selectedIndex and passed as "index". A deviceId
 * starting with ACTN, in any case, opens ActivitySmartHome at section 0; any other opens
 * ActSmartHomeRoomList after setting sessionState to 1.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Iterator;

class RoomOpenClickListener implements View.OnClickListener {
	final DeviceListAdapter2 adapter;
	
	RoomOpenClickListener(DeviceListAdapter2 ad)	{
		adapter = ad;
	}
	
	@Override
	public void onClick(View v) {
		LinearLayout layout_cam1 = (LinearLayout)v.findViewById(R.id.layout_cam1);
		int index = (Integer)layout_cam1.getTag();
		
		if(index >= 0){
			P2PDevice selDevice = adapter.items.get(index);   
			
			int i = 0;
			for (Iterator it = ActivityMain.allDevices.iterator(); it.hasNext();){
				P2PDevice dev = (P2PDevice)it.next();
				if(dev.rowId == selDevice.rowId){
					break;
				}
				i++;
			}
			
			// The device must be in allDevices. With no rowId match, i equals the list
			// size and get throws.
			P2PDevice device = ActivityMain.allDevices.get(i);
			ActivityMain.selectedIndex = i;	    	
			
			// deviceId needs at least 4 characters for substring. Both launches use request code
			// 2, as the other list launches do.
			if(!device.deviceId.substring(0, 4).equalsIgnoreCase("ACTN")){

    			ActivityMain.sessionState = 1;
    			Intent in = new Intent();
				in.putExtra("index", i);
				in.setClass(adapter.mainActivity,ActSmartHomeRoomList.class);
				adapter.mainActivity.startActivityForResult(in, 2);	
				
			} else {
				Intent in = new Intent();
				in.putExtra("index", i);
				in.putExtra("section_id", 0);
				in.putExtra("roomName", "");
				in.setClass(adapter.mainActivity,ActivitySmartHome.class);
				adapter.mainActivity.startActivityForResult(in, 2);	
			}	
		}
	}
}

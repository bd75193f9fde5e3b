package net.zalvelix.smarthome;

import android.view.View;

import java.util.Iterator;

/**
 * Long press on a "c" row. Finds the device's allDevices position by rowId, records it and
 * shows the device menu at the camera area.
 */
class MenuLongClickListener implements View.OnLongClickListener{
	final DeviceListAdapter2 adapter;
	
	MenuLongClickListener(DeviceListAdapter2 ad)	{
		adapter = ad;
	}
	
	@Override
	public boolean onLongClick(View v) {					

		View layoutView = v.findViewById(R.id.layout_cam1);
		int index = (Integer)layoutView.getTag();
		P2PDevice camera = adapter.items.get(index);   
		
		int i = 0;
		
		for (Iterator it = ActivityMain.allDevices.iterator(); it.hasNext();) {

			P2PDevice device = (P2PDevice) it.next();

			if (device.rowId == camera.rowId) {
				break;
			}

			i += 1;

		}
		
		ActivityMain.selectedIndex = i;
		
		adapter.mainActivity.devicePopupMenu.position = i;		
		adapter.mainActivity.devicePopupMenu.show(layoutView);
		adapter.mainActivity.devicePopupMenu.setAnimationStyle(4);

		// true consumes the long press, so no click fires after it.
		return true;
	}
}

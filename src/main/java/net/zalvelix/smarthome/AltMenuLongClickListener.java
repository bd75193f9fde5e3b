/*
 * Opens the event popup menu for a long-pressed row whose type is not "c". It first converts the
 * row's adapter position to the device's position in ActivityMain.allDevices by matching rowId.
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Iterator;

class AltMenuLongClickListener implements View.OnLongClickListener{
	final DeviceListAdapter2 adapter;
	
	AltMenuLongClickListener(DeviceListAdapter2 ad)	{
		adapter = ad;
	}
	
	@Override
	public boolean onLongClick(View v) {					

		View layoutView = v.findViewById(R.id.layout_cam1);
		// getView stored the adapter position on layout_cam1.
		int index = (Integer)layoutView.getTag();
		P2PDevice camera = adapter.items.get(index);   
		
		int i = 0;
		
		// With no rowId match, i ends at allDevices.size().
		for (Iterator it = ActivityMain.allDevices.iterator(); it.hasNext();) {

			P2PDevice device = (P2PDevice) it.next();

			if (device.rowId == camera.rowId) {
				break;
			}

			i += 1;

		}
		
		ActivityMain.selectedIndex = i;
		
		adapter.mainActivity.eventPopupMenu.position = i;		
		adapter.mainActivity.eventPopupMenu.show(layoutView);
		adapter.mainActivity.eventPopupMenu.setAnimationStyle(4);

		return true;
	}
}

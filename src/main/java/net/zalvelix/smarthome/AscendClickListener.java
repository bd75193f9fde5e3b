package net.zalvelix.smarthome;

import android.content.ContentValues;
import android.view.View;

/**
 * Moves a row up by swapping sortOrder with the row above, saving both, then resorting. E.g.
 * values 2 and 5: the tapped row gets 2 and sorts first. Row 0 only vibrates.
 */
class AscendClickListener implements View.OnClickListener{
	final DeviceListAdapter2 adapter;	
	
	AscendClickListener(DeviceListAdapter2 ad)	{
		adapter = ad;	
	}
	
	@Override
		public void onClick(View v) {
			
		//震動
		ActivityMain.vibrator.vibrate(150);
		int index = (Integer)v.getTag();
		if(index >= 0){
			P2PDevice camera = adapter.items.get(index);

			int verify = 1;
			int oldIndex = index - 1;
			if(oldIndex >= 0){			
				P2PDevice oldCamera = adapter.items.get(oldIndex);
				if(oldCamera != null){
					verify = oldCamera.sortOrder;
					oldCamera.sortOrder = camera.sortOrder;

					ContentValues cv = new ContentValues();
					cv.put("isverify", oldCamera.sortOrder);

					try {
						// Each save is tried on its own. A failure is only logged, and the
						// in-memory swap still happens.
						SmartHomeDao.updateCamera(adapter.mainActivity, cv, (int)oldCamera.rowId);
					} catch (Exception e) {
						e.printStackTrace();
					}

					camera.sortOrder = verify;

					ContentValues cv2 = new ContentValues();
					cv2.put("isverify", camera.sortOrder);

					try {
						SmartHomeDao.updateCamera(adapter.mainActivity, cv2, (int)camera.rowId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					adapter.sortByVerify();
				}
			}
		}
	}
}

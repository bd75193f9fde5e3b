/*
 * Handles a tap on a row's lock button. It saves the zone id from the button's lock_dev_id tag in
 * the adapter and selects the first task-list entry with that min value. If that entry has device
 * type 33, it asks for confirmation before LockConfirmListener sends the command.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DeviceSettings;

class LockClickListener implements View.OnClickListener {
	LockClickListener(FingerprintLockAdapter foo) {
		adapter = foo;
	}

	final FingerprintLockAdapter adapter;

    @Override
	public void onClick(android.view.View v) {
		// Kept in the adapter, not locally, because LockConfirmListener reads it when OK is
		// pressed.
		adapter.zoneId = ((Integer) v.getTag(R.id.lock_dev_id)).intValue();
		FingerprintLockAdapter.selectedItem = null;
		ActivityLiveView_v3.vibrator.vibrate(150L);
		if (ActivityLiveView_v3.currentDevice2 != null) {
	        for (DeviceSettings ds :ActivityLiveView_v3.currentDevice2.taskList) {
	            if (ds.getMinValue() == adapter.zoneId) {
	            	FingerprintLockAdapter.selectedItem = ds;
	                break;
	            }
	        }
	        // Uses the same device type 33 filter the adapter lists by.
	        if(FingerprintLockAdapter.selectedItem!=null
	        		&&FingerprintLockAdapter.selectedItem.getDeviceType()==33){
	        	AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
	    		dialog.setMessage(R.string.txt_lock_lock_confirm);
	    	    dialog.setNegativeButton(R.string.btn_ok, new LockConfirmListener(this));
	    		dialog.setPositiveButton(R.string.btn_cancel, new LockCancelListener(this));
	    				
	    		dialog.create().show();
	        }
		}

	}
}

/*
 * Handles a tap on a row's unlock button the same way LockClickListener handles lock. It saves the
 * zone id from the lock_dev_id tag in the adapter and selects the first task-list entry with that
 * min value. For a type 33 entry, it asks for confirmation before UnlockConfirmListener sends the
 * command.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DeviceSettings;

class UnlockClickListener implements View.OnClickListener {
	UnlockClickListener(FingerprintLockAdapter foo) {
		adapter = foo;
	}

	final FingerprintLockAdapter adapter;

    @Override
	public void onClick(android.view.View v) {
		// Kept in the adapter because UnlockConfirmListener reads it when OK is pressed; the lock
		// button writes the same field.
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
	        if(FingerprintLockAdapter.selectedItem!=null
	        		&&FingerprintLockAdapter.selectedItem.getDeviceType()==33){
	    		AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
	    		dialog.setMessage(R.string.txt_lock_unlock_confirm);
	    	    dialog.setNegativeButton(R.string.btn_ok, new UnlockConfirmListener(this));
	    		dialog.setPositiveButton(R.string.btn_cancel, new UnlockCancelListener(this));
	    				
	    		dialog.create().show();
	        }
		}

	}
}

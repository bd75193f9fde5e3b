/*
 * Handles a tap on a row's scene icon. It selects the first task-list entry whose min value
 * matches the icon's tag, refreshes the scene names and shows them as a single-choice dialog.
 * SceneChoiceListener tracks the tapped row, SceneConfirmListener applies it on OK, and
 * SceneCancelListener2 does nothing.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.p2p.frame.DeviceSettings;

class SceneSelectClickListener implements View.OnClickListener {
	final FingerprintLockAdapter adapter;
	SceneSelectClickListener(FingerprintLockAdapter foo) {
		adapter = foo;
	}

    @Override
	public void onClick(android.view.View v) {
		int zoneId = ((Integer) v.getTag()).intValue();
		FingerprintLockAdapter.selectedItem = null;
		if (ActivityLiveView_v3.currentDevice2 != null) {
	        for (DeviceSettings ds :ActivityLiveView_v3.currentDevice2.taskList) {
	            if (ds.getMinValue() == zoneId) {
	            	FingerprintLockAdapter.selectedItem = ds;
	            	Log.i("ListAdapter_Alarm", "item_icon_scene zoneId " + zoneId);
	                break;
	            }
	        }
	        if(FingerprintLockAdapter.selectedItem!=null){
	    		// Called before the dialog is built, so the labels reflect the scenes the device
	    		// reports now.
	    		adapter.loadSceneNames();
	    		AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
	    		dialog.setTitle(adapter.context.getText(R.string.txt_scene_select));
	    		// The current mode is preselected and recorded, so OK without a tap changes nothing.
	    		adapter.selectedSceneIndex = adapter.modeToSceneIndex(FingerprintLockAdapter.selectedItem.getAuxValue());
	    		dialog.setSingleChoiceItems(adapter.sceneNames, adapter.selectedSceneIndex,
	    				new SceneChoiceListener(this));
	    	    // OK sits on the negative button and Cancel on the positive one, as in the lock
	    	    // dialogs.
	    	    dialog.setNegativeButton(adapter.context.getText(R.string.btn_ok), new SceneConfirmListener(this));
	    		dialog.setPositiveButton(R.string.btn_cancel, new SceneCancelListener2(this));
	    		dialog.create().show();
	        }
		}

	}
}

package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;

/**
 * Process off-scene icon click event.
 *
 */
class OffSceneClickListener implements View.OnClickListener 
{
	/* Adapter */
	final SwitchListAdapter3 adapter;
	/* Device on current item of list */
	final DevicePacket item;
	
	/**
	 * item is the device bound to the row; the dialog listeners change and send item.
	 */
	OffSceneClickListener(final SwitchListAdapter3 _adapter, final DevicePacket _item) 
	{
		adapter = _adapter;
		item = _item;
	}

	/**
	 * Finds the device by the tagged serial in the list for adapter.mode; any mode other than 0
	 * searches secondaryDevices. Returns without a dialog when there is no host or no device has
	 * the serial.
	 */
	@Override
	public void onClick(View v) 
	{
		/* Get device serial */
		int serial = ((Integer) v.getTag()).intValue();
		DevicePacket tempDevice = null;
		/* Return if there is no host */
		if(null == ActivityLiveView_v3.currentDevice2) return; 				

		/* Get the device with serial from in list. */
		if( adapter.mode == 0) {
			for( DevicePacket device : ActivityLiveView_v3.currentDevice2.alarmList) {
				if( device.getSerial() == serial) {
					tempDevice = device;
					break;
				}
			}
		} else {
			for( DevicePacket device : ActivityLiveView_v3.currentDevice2.eventList) {
				if( device.getSerial() == serial) {
					tempDevice = device;
					break;
				}
			}
		}
		
		/* Get device's mode and operate it. */
		if( null == tempDevice) { return; }
		
		// -1 is used when no scene is read; sceneToIndex maps it to the item selected when the
		// dialog opens.
		int scene = -1;
		if( tempDevice.isCooling()) {
			scene = tempDevice.getAlarmLevel();
		}
		adapter.sceneIndex = adapter.liveView.sceneCodeToIndex(scene);
		// Set to the shown item so a choice from an earlier dialog is not carried into this one,
		// and OK without a choice changes nothing.
		adapter.pendingScene = adapter.sceneIndex;
		adapter.sceneNames = adapter.liveView.buildSceneModeItems();
		AlertDialog.Builder listDlg_l = new AlertDialog.Builder(adapter.liveView);
		listDlg_l.setTitle(adapter.liveView.getText(R.string.txt_scene_select));
		listDlg_l.setSingleChoiceItems(adapter.sceneNames, adapter.liveView.sceneCodeToIndex(scene), new OffSceneSelectListener(this));
		// OK is wired as the negative button and Cancel as the positive one.
		listDlg_l.setNegativeButton(adapter.liveView.getText(R.string.btn_ok), new OffSceneOkListener(this));
		listDlg_l.setPositiveButton(R.string.btn_cancel, new OffSceneCancelListener(this));
		listDlg_l.create().show();
	}	
}

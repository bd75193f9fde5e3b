/*
 * Routes clicks on the fan remote-edit screen's save, delete, close and back buttons. Save sends
 * the device record as command 136 and starts FanSaveThread, which finishes the activity a second
 * later. Delete shows a confirmation whose yes button runs FanDeleteConfirmListener. Close and
 * back unregister the owner's listener and finish immediately.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

class FanEditClickListener implements View.OnClickListener
{
	final IPCSettingEditTrainFan owner;
	
	FanEditClickListener(IPCSettingEditTrainFan fan) {
		super();
		this.owner = fan;
	}
	
	public void onClick(android.view.View view) {
		int id = view.getId();
		label0: switch (id) {
		case R.id.yc_btn_save:
			// Only a name containing non-whitespace text shows the saving dialog; FanSaveThread
			// checks dialog for null before dismissing it.
			if (!"".equals(owner.remoteEdit.getText().toString().trim())) {
				owner.dialog = ProgressDialog.show(owner, null, owner.getString(R.string.settings_saving));
			}
			else {
				owner.remoteDevice.setName(owner.remoteDevice.getName());
			}

			new FanSaveThread(this).start();
			// A non-blank name is stored as the untrimmed text and serialized by toBytes below.
			if (!"".equals(owner.remoteEdit.getText().toString().trim()))
				owner.remoteDevice.setName(owner.remoteEdit.getText().toString());
			if ((owner.remoteDevice != null) && (ActivityLiveView_v3.currentDevice2 != null)) {
				byte[] bytes = owner.remoteDevice.toBytes();
				// A negative sendIoCtrl return opens IOS_Dialog and unregisters the listener,
				// while the save thread still finishes the activity a second later.
				if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, bytes, bytes.length) < 0) {
					owner.startActivity(new Intent(owner, IOS_Dialog.class));
					owner.unregisterListener();
				}
			}

			break;
		case R.id.yc_btn_del:
			DevicePacket device = owner.remoteDevice;
			if (device != null) {
				StringBuffer buffer = new StringBuffer().append(owner.getText(R.string.tips_del2)).append(" \'");
				// The confirm listener is attached to the negative button labelled yes, and the
				// do-nothing cancel listener to the positive button labelled no.
				new AlertDialog.Builder(owner).setTitle(owner.getText(R.string.tips_del1)).setMessage(buffer.append(device.getName()).append("\' ?").toString()).setNegativeButton(owner.getText(R.string.btn_yes), new FanDeleteConfirmListener(this, device)).setPositiveButton(owner.getText(R.string.btn_no), new FanDeleteCancelListener(this)).show();
			}

			break;
		case R.id.yc_btn_close:
		case R.id.yc_btn_back:
			// Both back and close unregister the listener before finishing, so the two paths end
			// the same way.
			if (id == R.id.yc_btn_back) {
				owner.unregisterListener();
				owner.finish();

				break label0;
			}
			owner.unregisterListener();
			owner.finish();
			break;
		}
	}
}
